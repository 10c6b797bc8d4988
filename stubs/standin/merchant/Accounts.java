// Stands in for the merchant's REST server: consumer accounts, tokens, verification and recovery codes, terms.
package standin.merchant;

import static standin.merchant.MerchantServer.blank;
import static standin.merchant.MerchantServer.bool;
import static standin.merchant.MerchantServer.child;
import static standin.merchant.MerchantServer.list;
import static standin.merchant.MerchantServer.obj;
import static standin.merchant.MerchantServer.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

import standin.merchant.MerchantServer.Call;
import standin.merchant.MerchantServer.Fail;

/** Users of the app's business, their sessions (access and refresh tokens) and one-time codes. */
final class Accounts {
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final Pattern MSISDN = Pattern.compile("\\+?[0-9]{7,15}");

    static final class User {
        final String id = MerchantServer.id("U");
        final String systemUserId = MerchantServer.id("SU");
        String username, email, salt, passwordHash, firstName = "", lastName = "", msisdn = "", birthday = "";
        String termsVersion, lastAccessedDate, preferredStore, oauthKey;
        boolean promotions, rewards, emailVerified, msisdnVerified, deactivated, guest;
        int points;
        Code emailCode, msisdnCode, recoveryCode;
        int emailRequests, msisdnRequests;
    }

    /** A one-time code with its expiry and the wrong attempts made so far. */
    private static final class Code {
        final String value = MerchantServer.digits(6);
        final long expires;
        int attempts;

        Code(long lifetimeSecs) {
            expires = System.currentTimeMillis() + lifetimeSecs * 1000;
        }
    }

    private record Session(User user, String access, String refresh, long expiresAt) {
    }

    private final MerchantServer s;
    private final Map<String, User> byName = new LinkedHashMap<>();
    private final Map<String, Session> byAccess = new HashMap<>();
    private final Map<String, Session> byRefresh = new HashMap<>();
    private final Map<String, String> pins = new HashMap<>();

    Accounts(MerchantServer s) {
        this.s = s;
        s.on("POST", "/business/{id}/user/create", this::signUp);
        s.on("POST", "/business/{id}/user/login", c -> {
                JsonObject b = c.body();
            User u = named(str(b, "username"));
            if (!matches(u, str(b, "password"))) throw new Fail(400, "E1001", "The username or password is wrong");
            return signedIn(c, u);
        });
        s.on("POST", "/business/{id}/user/access-token/refresh", this::refresh);
        s.on("GET", "/business/{id}/user/recover/channels/email/{email}", this::sendRecoveryCode);
        s.on("POST", "/business/{id}/user/recover", this::recover);
        s.on("POST", "/business/{id}/user/oauth/login", this::oauthLogin);
        s.on("POST", "/business/{id}/user/update", c -> {
            User u = c.user();
            JsonObject b = c.body();
            String email = str(b, "email"), msisdn = str(b, "msisdn");
            if (blank(email) || !EMAIL.matcher(email).matches()) throw new Fail(400, "E1201", "Invalid e-mail").details("Please enter a valid e-mail address");
            checkMsisdn(u, msisdn);
            User other = byName.get(email.toLowerCase());
            if (other != null && other != u || emailTaken(email, u)) throw new Fail(409, "E1102", "An account with this e-mail exists");
            u.email = email;
            setMsisdn(u, msisdn);
            return null;
        });
        s.on("PUT", "/business/{id}/user/update-details/{username}", c -> {
            User u = byName.get(c.p("username").toLowerCase());
            if (u == null || u.deactivated) throw new Fail(404, "E1101", "No such consumer");
            patch(u, c.json());
            return account(u);
        });
        s.on("POST", "/business/{id}/user/logout", c -> {
            c.user();
            Session session = byAccess.remove(c.bearer());
            byRefresh.remove(session.refresh());
            return new JsonObject();
        });

        String consumer = "/business/order-ahead/{id}";
        s.on("GET", consumer + "/user", c -> account(c.user()));
        s.on("PATCH", consumer + "/user", c -> {
            User u = c.user();
            patch(u, c.json());
            return account(u);
        });
        s.on("PUT", consumer + "/user/changePassword", c -> {
            User u = c.user();
            JsonObject b = c.body();
            if (!matches(u, str(b, "existingPassword"))) throw new Fail(400, "E1123", "The current password is wrong");
            String next = str(b, "newPassword");
            if (blank(next) || next.length() < 6) throw new Fail(400, "E10001", "The new password needs at least 6 characters");
            setPassword(u, next);
            return new JsonObject();
        });
        s.on("POST", consumer + "/user/deactivate", c -> {
            User u = c.user();
            if (!matches(u, str(c.body(), "password"))) throw new Fail(400, "E1123", "The password is wrong");
            u.deactivated = true;
            byAccess.values().removeIf(x -> x.user() == u);
            byRefresh.values().removeIf(x -> x.user() == u);
            return account(u);
        });
        s.on("GET", consumer + "/term-condition/check", c -> obj("updatedToLatest", latestTerms(c.user())));
        s.on("POST", consumer + "/term-condition/accept", c -> {
            User u = c.user();
            u.termsVersion = termsVersion();
            return obj("updatedToLatest", true);
        });

        s.on("GET", "/business/{id}/verify/email", c -> {
            User u = c.user();
            if (blank(u.email)) throw new Fail(400, "E1115", "The account has no e-mail address");
            if (u.emailRequests >= s.setting("codeRequestsAllowed")) throw new Fail(400, "E1109", "Too many verification requests");
            u.emailRequests++;
            u.emailCode = new Code(s.setting("codeLifetimeSecs"));
            MerchantServer.deliver("E-mail verification", u.email, u.emailCode.value);
            return obj("remainingVerifyEmailRequestCount", s.setting("codeRequestsAllowed") - u.emailRequests);
        });
        s.on("GET", "/business/{id}/verify/email/{code}", c -> {
            User u = c.user();
            check(u.emailCode, c.p("code"), "E1110", "E1111", "E1112");
            u.emailVerified = true;
            u.emailCode = null;
            u.emailRequests = 0;
            return new JsonObject();
        });
        s.on("GET", "/business/{id}/verify/msisdn", c -> {
            User u = c.user();
            if (blank(u.msisdn)) throw new Fail(400, "E1113", "The account has no mobile number");
            if (u.msisdnRequests >= s.setting("codeRequestsAllowed")) throw new Fail(400, "E1105", "Too many verification requests");
            u.msisdnRequests++;
            u.msisdnCode = new Code(s.setting("codeLifetimeSecs"));
            MerchantServer.deliver("Mobile verification", u.msisdn, u.msisdnCode.value);
            return obj("remainingVerifyMsisdnRequestCount", s.setting("codeRequestsAllowed") - u.msisdnRequests);
        });
        s.on("GET", "/business/{id}/verify/msisdn/{code}", c -> {
            User u = c.user();
            check(u.msisdnCode, c.p("code"), "E1106", "E1107", "E1108");
            u.msisdnVerified = true;
            u.msisdnCode = null;
            u.msisdnRequests = 0;
            return new JsonObject();
        });

        s.on("GET", "/jalrivik/user/register/requestPin", c -> {
            if (!knownBusiness(c.q("appId"))) return obj("status", "NOT_EXISTING_APP");
            String pin = MerchantServer.digits(4);
            // Keyed by number: a new PIN (the resend) replaces the one before.
            pins.put(c.q("msisdn"), pin);
            MerchantServer.deliver("Registration PIN", c.q("msisdn"), pin);
            return obj("status", "SUCCESS");
        });
        s.on("POST", "/jalrivik/user/register/validatePin", c -> {
            JsonObject b = c.body();
            if (!knownBusiness(str(b, "appId"))) return obj("status", "NOT_EXISTING_APP");
            String key = str(b, "msisdn");
            boolean ok = pins.containsKey(key) && pins.get(key).equals(str(b, "pin"));
            if (ok) pins.remove(key);
            return obj("status", ok ? "SUCCESS" : "INCORRECT_PIN");
        });
    }

    // ------------------------------------------------------------------ sign-up and sign-in

    private Object signUp(Call c) {
        JsonObject b = c.body();
        String username = str(b, "username"), password = str(b, "password"), msisdn = str(b, "msisdn");
        User u = new User();
        if (blank(username) && blank(password)) {
            // The app's guest mode signs up with every field empty: the account gets a generated name.
            u.guest = true;
            u.username = "guest-" + u.id.toLowerCase() + "@guest.invalid";
        } else {
            if (blank(username) || !EMAIL.matcher(username).matches())
                throw new Fail(400, "E1201", "Invalid credentials").details("Please enter a valid e-mail address");
            if (blank(password) || password.length() < 6)
                throw new Fail(400, "E1201", "Invalid credentials").details("The password needs at least 6 characters");
            if (byName.containsKey(username.toLowerCase()) || emailTaken(username, null))
                throw new Fail(409, "E1102", "An account with this e-mail exists");
            checkMsisdn(null, msisdn);
            u.username = username;
            u.email = username;
            u.firstName = nz(str(b, "firstName"));
            u.lastName = nz(str(b, "lastName"));
            u.birthday = nz(str(b, "birthday"));
            u.msisdn = nz(msisdn);
            u.promotions = bool(b, "isAgreedToEmailPromotions", false);
            u.rewards = bool(b, "isAgreedForRewardsEnrollment", false);
            setPassword(u, password);
        }
        byName.put(u.username.toLowerCase(), u);
        JsonObject out = signedIn(c, u);
        out.add("warnings", new com.google.gson.JsonArray());
        return out;
    }

    /**
     * Sign-in answer. Callers on the Retrofit auth stack get {token: null, auth} with an expiring access token and a
     * refresh token; RestClient callers, which keep only the plain token and can't refresh, get a token that doesn't expire.
     */
    private JsonObject signedIn(Call c, User u) {
        boolean v2 = c.protocolV2();
        Session session = issue(u, v2);
        JsonObject out = obj("account", account(u));
        if (v2) out.add("auth", auth(session));
        else out.addProperty("token", session.access());
        return out;
    }

    private Session issue(User u, boolean expiring) {
        long secs = s.setting("accessTokenExpirySecs");
        Session session = new Session(u, MerchantServer.secret(), MerchantServer.secret(),
                expiring ? System.currentTimeMillis() + secs * 1000 : Long.MAX_VALUE);
        byAccess.put(session.access(), session);
        byRefresh.put(session.refresh(), session);
        return session;
    }

    private JsonObject auth(Session session) {
        return obj("accessToken", session.access(), "tokenType", "Bearer",
                "accessTokenExpirySecs", s.setting("accessTokenExpirySecs"), "refreshToken", session.refresh());
    }

    /** The user behind a bearer token, or null if the token is missing, unknown or expired. */
    User userFor(String token) {
        Session session = token == null ? null : byAccess.get(token);
        if (session == null || session.user().deactivated) return null;
        if (session.expiresAt() <= System.currentTimeMillis()) return null;
        return session.user();
    }

    private Object refresh(Call c) {
        JsonObject b = c.body();
        if (!"refresh_token".equals(str(b, "grantType"))) throw new Fail(400, "E1004", "Unsupported grant type");
        Session old = byRefresh.get(str(b, "refreshToken"));
        Session presented = c.bearer() == null ? null : byAccess.get(c.bearer());
        if (old == null || presented != null && presented != old || old.user().deactivated)
            throw new Fail(400, "E1005", "The refresh token is not valid");
        byRefresh.remove(old.refresh());
        byAccess.remove(old.access());
        return auth(issue(old.user(), true));
    }

    private Object sendRecoveryCode(Call c) {
        User u = byName.get(c.p("email").toLowerCase());
        if (u == null) u = byEmail(c.p("email"));
        if (u == null || u.deactivated || u.guest) throw new Fail(404, "E1101", "No consumer with this e-mail");
        // No e-mail is sent here, although the route names the e-mail channel: the link carrying
        // the code is only printed to standard output below.
        u.recoveryCode = new Code(s.setting("codeLifetimeSecs"));
        // The e-mail holds the reset link that the app's deep-link filter opens (RecoverAccountActivity in the manifest).
        System.out.println("[merchant stand-in] Password recovery link for " + u.email + ": jalrivik://recover?code="
                + u.recoveryCode.value + "&user=" + URLEncoder.encode(u.username, StandardCharsets.UTF_8));
        return obj("expirationDate", LocalDateTime.now().plusSeconds(s.setting("codeLifetimeSecs")).format(MerchantServer.DATE), "message", "Success");
    }

    private Object recover(Call c) {
        JsonObject b = c.body();
        User u = named(str(b, "username"));
        Code code = u.recoveryCode;
        if (code == null || !code.value.equals(str(b, "code")) || code.expires < System.currentTimeMillis())
            throw new Fail(400, "E1001", "The recovery code is wrong or has expired");
        String password = str(b, "password");
        if (blank(password) || password.length() < 6) throw new Fail(400, "E1001", "The password needs at least 6 characters");
        setPassword(u, password);
        u.recoveryCode = null;
        u.emailVerified = true;
        return signedIn(c, u);
    }

    /** Social sign-in. Google and Facebook can't be asked here, so the provider's token itself names the account. */
    private Object oauthLogin(Call c) {
        JsonObject b = c.body();
        String provider = str(b, "provider"), token = str(b, "token");
        boolean offered = false;
        for (JsonElement p : list(s.catalogue.business, "oauthProviders")) offered |= String.valueOf(provider).equals(str(p.getAsJsonObject(), "provider"));
        if (!offered || blank(token)) throw new Fail(400, "E1201", "Social sign-in failed").details("This sign-in provider is not available");
        String key = provider + ":" + token;
        User u = null;
        for (User x : byName.values()) if (key.equals(x.oauthKey)) u = x;
        if (u == null) {
            u = new User();
            u.oauthKey = key;
            u.username = provider.toLowerCase() + "-" + u.id.toLowerCase();
            u.email = null;
            u.msisdn = null;
            byName.put(u.username, u);
        }
        if (u.deactivated) throw new Fail(404, "E1101", "No such consumer");
        return signedIn(c, u);
    }

    // ------------------------------------------------------------------ profile

    /** The account as SessionAccount / ConsumerUserEntry. */
    JsonObject account(User u) {
        return obj("username", u.username, "email", u.email, "firstName", u.firstName, "lastName", u.lastName,
                "msisdn", u.msisdn, "birthday", u.birthday, "agreedToEmailPromotions", u.promotions,
                "agreedToLatestTerms", latestTerms(u), "emailVerified", u.emailVerified, "msisdnVerified", u.msisdnVerified,
                "enrolledForRewards", u.rewards);
    }

    /** Applies JSON Patch "replace" operations to the profile. */
    private void patch(User u, JsonElement ops) {
        if (!ops.isJsonArray()) throw new Fail(400, "E10001", "A JSON Patch array is expected");
        for (JsonElement e : ops.getAsJsonArray()) {
            JsonObject op = e.getAsJsonObject();
            String path = str(op, "path"), value = str(op, "value");
            if (!"replace".equals(str(op, "op"))) throw new Fail(400, "E10001", "Only replace is supported");
            switch (String.valueOf(path)) {
                case "/firstName" -> u.firstName = nz(value);
                case "/lastName" -> u.lastName = nz(value);
                case "/birthday" -> u.birthday = nz(value);
                case "/agreedToEmailPromotions" -> u.promotions = Boolean.parseBoolean(value);
                case "/lastAccessedDate" -> u.lastAccessedDate = MerchantServer.now();
                case "/msisdn" -> {
                    if (!blank(value) && !MSISDN.matcher(value).matches()) throw new Fail(400, "E10001", "Invalid mobile number");
                    if (!blank(value) && msisdnTaken(value, u)) throw new Fail(409, "E1103", "The mobile number is in use");
                    setMsisdn(u, nz(value));
                }
                default -> throw new Fail(400, "E10001", "Can't replace " + path);
            }
        }
    }

    private void checkMsisdn(User self, String msisdn) {
        if (blank(msisdn)) return;
        if (!MSISDN.matcher(msisdn).matches()) throw new Fail(400, "E1114", "Invalid mobile number");
        if (msisdnTaken(msisdn, self)) throw new Fail(409, "E1103", "The mobile number is in use");
    }

    private void setMsisdn(User u, String msisdn) {
        if (!msisdn.equals(u.msisdn)) u.msisdnVerified = false;
        u.msisdn = msisdn;
    }

    private boolean msisdnTaken(String msisdn, User self) {
        for (User x : byName.values()) if (x != self && !x.deactivated && msisdn.equals(x.msisdn)) return true;
        return false;
    }

    private boolean emailTaken(String email, User self) {
        User x = byEmail(email);
        return x != null && x != self;
    }

    private User byEmail(String email) {
        for (User x : byName.values()) if (!x.deactivated && email.equalsIgnoreCase(x.email)) return x;
        return null;
    }

    private User named(String username) {
        User u = username == null ? null : byName.get(username.toLowerCase());
        if (u == null || u.deactivated || u.guest) throw new Fail(404, "E1101", "No such consumer");
        return u;
    }

    private String termsVersion() {
        return str(child(s.catalogue.business, "businessTermConditionDetails"), "versionId");
    }

    private boolean latestTerms(User u) {
        return u.termsVersion != null && u.termsVersion.equals(termsVersion());
    }

    private boolean knownBusiness(String id) {
        return id != null && (id.equals(s.catalogue.appId) || s.catalogue.stores.containsKey(id));
    }

    /** Checks a one-time code: invalid, expired and too-many-attempts each have their own error code. */
    private void check(Code code, String given, String invalid, String expired, String exceeded) {
        if (code == null) throw new Fail(400, invalid, "No code was requested");
        if (code.attempts >= s.setting("codeAttemptsAllowed")) throw new Fail(400, exceeded, "Too many attempts");
        if (code.expires < System.currentTimeMillis()) throw new Fail(400, expired, "The code has expired");
        if (!code.value.equals(given)) {
            code.attempts++;
            throw new Fail(400, invalid, "The code is wrong");
        }
    }

    private void setPassword(User u, String password) {
        u.salt = MerchantServer.secret();
        u.passwordHash = hash(u.salt, password);
    }

    private static boolean matches(User u, String password) {
        return u.passwordHash != null && password != null && u.passwordHash.equals(hash(u.salt, password));
    }

    private static String hash(String salt, String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((salt + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }
}
