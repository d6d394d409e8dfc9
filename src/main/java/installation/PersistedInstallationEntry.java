/*
 * Holds one installation's stored state: an id, a registration status, auth and refresh tokens,
 * two second-based times and an error text. The constructor sets every field once and all are
 * final. equals, hashCode and toString each cover all seven fields in the same order, so entries
 * built from equal values compare equal, hash alike and print alike.
 */
package installation;

import androidx.activity.e_2;

import i.a4_2;

public final class PersistedInstallationEntry {
    public static final int h;
    public final String authToken;
    public final long expiresInSecs;
    public final String fisError;
    public final String firebaseInstallationId;
    public final String refreshToken;
    public final c_2 registrationStatus;
    public final long tokenCreationEpochInSecs;

    static {
        h = 0;
        a4_2 builder = new a4_2();
        builder.f = 0L;
        builder.q(c_2.ATTEMPT_MIGRATION);
        builder.e = 0L;
        builder.g();
    }

    /**
     * Nothing is checked here, and any string may be null. registrationStatus must not be null,
     * because equals and hashCode call its methods directly and would throw NullPointerException.
     */
    public PersistedInstallationEntry(String firebaseInstallationId, c_2 registrationStatus, String authToken, String refreshToken, long expiresInSecs, long tokenCreationEpochInSecs, String fisError) {
        this.firebaseInstallationId = firebaseInstallationId;
        this.registrationStatus = registrationStatus;
        this.authToken = authToken;
        this.refreshToken = refreshToken;
        this.expiresInSecs = expiresInSecs;
        this.tokenCreationEpochInSecs = tokenCreationEpochInSecs;
        this.fisError = fisError;
    }

    @Override
    public final boolean equals(Object obj) {
        // The four strings are compared null-safely: two nulls match, and null against a value
        // fails. The status and the two longs are compared with no null handling.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof PersistedInstallationEntry)) {
            return false;
        }
        PersistedInstallationEntry other = (PersistedInstallationEntry) obj;
        String str = this.firebaseInstallationId;
        if (str == null) {
            if (other.firebaseInstallationId != null) {
                return false;
            }
        } else if (!str.equals(other.firebaseInstallationId)) {
            return false;
        }
        if (!this.registrationStatus.equals(other.registrationStatus)) {
            return false;
        }
        String str2 = this.authToken;
        if (str2 == null) {
            if (other.authToken != null) {
                return false;
            }
        } else if (!str2.equals(other.authToken)) {
            return false;
        }
        String str3 = this.refreshToken;
        if (str3 == null) {
            if (other.refreshToken != null) {
                return false;
            }
        } else if (!str3.equals(other.refreshToken)) {
            return false;
        }
        // Both times must match exactly, so entries that differ only in expiry or creation time
        // are unequal.
        if (this.expiresInSecs != other.expiresInSecs || this.tokenCreationEpochInSecs != other.tokenCreationEpochInSecs) {
            return false;
        }
        String str4 = this.fisError;
        if (str4 == null) {
            if (other.fisError != null) {
                return false;
            }
        } else if (!str4.equals(other.fisError)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Mixes the fields in equals' order by XOR-ing each field's hash and multiplying by
        // 1000003, using 0 for a null string. Any two entries that equals accepts therefore get
        // the same hash.
        String str = this.firebaseInstallationId;
        int hashCode = 0;
        int h = ((((str == null ? 0 : str.hashCode()) ^ 1000003) * 1000003) ^ this.registrationStatus.hashCode()) * 1000003;
        String str2 = this.authToken;
        int h2 = (h ^ (str2 == null ? 0 : str2.hashCode())) * 1000003;
        String str3 = this.refreshToken;
        int h3 = h2 ^ (str3 == null ? 0 : str3.hashCode());
        long j = this.expiresInSecs;
        long j2 = this.tokenCreationEpochInSecs;
        // A long is folded to an int by XOR-ing its high half into its low half. For example, 2^32
        // + 5 gives 1 ^ (2^32 + 5), which truncates to 4.
        int h4 = (h3 * 1000003) ^ ((int) ((j >>> 32) ^ j));
        String str4 = this.fisError;
        if (str4 != null) {
            hashCode = str4.hashCode();
        }
        return (((h4 * 1000003) ^ ((int) ((j2 >>> 32) ^ j2))) * 1000003) ^ hashCode;
    }

    @Override
    public final String toString() {
        // Lists every field, including both token values, and a null string appended here prints
        // as "null".
        StringBuilder sb = new StringBuilder();
        sb.append("PersistedInstallationEntry{firebaseInstallationId=");
        sb.append(this.firebaseInstallationId);
        sb.append(", registrationStatus=");
        sb.append(this.registrationStatus);
        sb.append(", authToken=");
        sb.append(this.authToken);
        sb.append(", refreshToken=");
        sb.append(this.refreshToken);
        sb.append(", expiresInSecs=");
        sb.append(this.expiresInSecs);
        sb.append(", tokenCreationEpochInSecs=");
        sb.append(this.tokenCreationEpochInSecs);
        sb.append(", fisError=");
        return e_2.p(sb, this.fisError, "}");
    }
}
