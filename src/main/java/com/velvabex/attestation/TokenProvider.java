/*
 * Chooses where attestation tokens come from: through ServiceTokenClient when the services package
 * is installed, otherwise through the in-process a_2 path set up in the constructor. The choice is
 * made once and kept in servicesAvailable, which getToken branches on. In the service branch a
 * missing token becomes an empty string, and in the other branch any non-SUCCESS result does.
 */
package com.velvabex.attestation;

import android.content.Context;
import android.content.pm.PackageManager;

import com.ralrarex.attestationlibrary.a_2;
import com.ralrarex.attestationlibrary.b_2;
import com.ralrarex.attestationlibrary.e;
import com.velvabex.services.ServicesUnavailbaleException;

import kotlin.jvm.internal.Intrinsics;

public final class TokenProvider {

    /**
     * Left null when the services package is absent; getToken guards for that.
     */
    private ServiceTokenClient serviceClient;
    private final boolean servicesAvailable;

    public TokenProvider(Context ctx, boolean requireService) {
        try {
            Intrinsics.checkParameterIsNotNull(ctx, "ctx");
            servicesAvailable = isServicesInstalled(ctx);
            // With requireService set, a missing package fails construction with
            // ServicesUnavailbaleException instead of falling back.
            if (requireService && !servicesAvailable) {
                throw new ServicesUnavailbaleException();
            }
            if (servicesAvailable) {
                serviceClient = new ServiceTokenClient(ctx);
            } else {
                // Runs only when the package is absent, matching the branch of getToken that calls
                // a_2.a().
                a_2.a(b_2.a(ctx));
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public final String getToken(String baseUrl) {
        Intrinsics.checkParameterIsNotNull(baseUrl, "baseUrl");
        if (servicesAvailable) {
            ServiceTokenClient client = serviceClient;
            String token = client != null ? client.getToken(baseUrl) : null;
            return token != null ? token : "";
        } else {
            e.a_2 tokenResult = a_2.a().a(baseUrl);
            Intrinsics.checkExpressionValueIsNotNull(tokenResult, "tokenResul");
            // Only a result whose b() equals SUCCESS supplies a token; every other status comes
            // back as an empty string, so callers cannot tell a failure from an empty token.
            return tokenResult.b() == a_2.a_3.SUCCESS ? tokenResult.a() : "";
        }
    }

    private boolean isServicesInstalled(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // Only whether this lookup throws matters; the returned PackageInfo is discarded.
            packageManager.getPackageInfo("com.velvabex.services", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
