// Stand-in for the Spanner span builder library (lt.neworld.spanner, obfuscated as a.a.a; not served): SpanBuilder, makes one span object.
package a.a.a;

public interface c_2 {

    Object a();
}
