// Stand-in for the Approov attestation SDK (com.ralrarex.attestationlibrary, not served): TokenInterface, whose ApproovResults (e.a_2) holds the status (b()) and the token (a()).
package com.ralrarex.attestationlibrary;

public final class e {

    private e() {
    }

    public static final class a_2 {
        private final com.ralrarex.attestationlibrary.a_2.a_3 status;
        private final String token;

        public a_2(com.ralrarex.attestationlibrary.a_2.a_3 status, String token) {
            this.status = status;
            this.token = token;
        }

        /** getResult() */
        public com.ralrarex.attestationlibrary.a_2.a_3 b() {
            return status;
        }

        /** getToken() */
        public String a() {
            return token;
        }
    }
}
