// Stand-in for the app's REST backend, used by the tests and the start command.
// Accounts: sign-up with an SMS code, OAuth-style tokens, profile, password, wallet,
// notifications, push tokens and complaints. Callers hold the server lock.
package backend;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static backend.Req.obj;
import static backend.Req.text;

final class Accounts {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm");
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private final Seed seed;
    private final long tokenSeconds;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Pending> pending = new HashMap<>();      // phone -> sign-up awaiting its code
    private final Map<String, String> lastCode = new HashMap<>();      // phone -> last code sent by "SMS"
    private final Map<String, Session> accessTokens = new HashMap<>(); // access token -> session
    private final Map<String, Integer> refreshTokens = new HashMap<>(); // live refresh token -> user id
    private final List<Map<String, Object>> complaints = new ArrayList<>();
    private int nextUserId = 1;

    private record Pending(String name, String password, String code) {}

    private record Session(int userId, long expiresAtMillis) {}

    Accounts(Seed seed, long tokenSeconds) {
        this.seed = seed;
        this.tokenSeconds = tokenSeconds;
        for (Seed.User u : seed.Users) {
            u.Phone = normalizePhone(u.Phone);
            nextUserId = Math.max(nextUserId, u.Id + 1);
        }
    }

    /** "0912345678", "912345678", "+249912345678" and "249912345678" all mean 249912345678. */
    static String normalizePhone(String raw) {
        if (raw == null) return null;
        String p = raw.replaceAll("[\\s-]", "");
        if (p.startsWith("+")) p = p.substring(1);
        if (p.startsWith("00")) p = p.substring(2);
        if (p.matches("0\\d{9}")) p = "249" + p.substring(1);
        if (p.matches("\\d{9}")) p = "249" + p;
        return p;
    }

    String pendingCode(String phone) {
        return lastCode.get(normalizePhone(phone));
    }

    Seed.User byPhone(String phone) {
        String p = normalizePhone(phone);
        for (Seed.User u : seed.Users) if (u.Phone.equals(p)) return u;
        return null;
    }

    Seed.User byId(int id) {
        for (Seed.User u : seed.Users) if (u.Id == id) return u;
        return null;
    }

    /** The signed-in user for an "bearer <access_token>" header, or a 401. */
    Seed.User user(Req r) {
        String h = r.authorization;
        if (h == null) throw ApiError.unauthorized();
        h = h.trim();
        if (!h.regionMatches(true, 0, "bearer ", 0, 7)) throw ApiError.unauthorized();
        String token = h.substring(7).trim();
        Session s = accessTokens.get(token);
        if (s == null) throw ApiError.unauthorized();
        if (System.currentTimeMillis() >= s.expiresAtMillis) {
            accessTokens.remove(token);
            throw ApiError.unauthorized();
        }
        Seed.User u = byId(s.userId);
        if (u == null) throw ApiError.unauthorized();
        return u;
    }

    // ---- sign-up ----

    Object register(Req r) {
        JsonObject b = r.jsonObject();
        String name = trim(text(b, "Name"));
        String phone = normalizePhone(trim(text(b, "Phone")));
        String password = text(b, "Password");
        String confirm = text(b, "ConfirmPassword");
        if (name == null || phone == null || password == null || password.isEmpty())
            throw ApiError.badRequest("Name, phone number and password are required.");
        if (!phone.matches("249\\d{9}")) throw ApiError.badRequest("The phone number is not valid.");
        if (password.length() < 6) throw ApiError.badRequest("The password must be at least 6 characters long.");
        if (!password.equals(confirm)) throw ApiError.badRequest("The password and confirmation password do not match.");
        if (byPhone(phone) != null) throw ApiError.badRequest("Duplicate");
        String code = sixDigits();
        pending.put(phone, new Pending(name, password, code));
        sms(phone, "your code is " + code, code);
        return obj();
    }

    Object verify(Req r) {
        String phone = normalizePhone(trim(r.str("PhoneNumber")));
        String code = trim(r.str("Code"));
        if (phone == null || code == null) throw ApiError.badRequest("The phone number and the code are required.");
        Pending p = pending.get(phone);
        if (p == null) {
            if (byPhone(phone) != null) throw ApiError.badRequest("This phone number is already verified.");
            throw ApiError.badRequest("No verification is pending for this phone number.");
        }
        if (!p.code.equals(code)) throw ApiError.badRequest("The verification code is not correct.");
        pending.remove(phone);
        Seed.User u = new Seed.User();
        u.Id = nextUserId++;
        u.Name = p.name;
        u.Phone = phone;
        u.Password = p.password;
        u.Email = "";
        u.Address = "";
        u.Picture = "images/avatar.png";
        seed.Users.add(u);
        System.out.println("[backend] registered user " + u.Id + " (" + phone + ")");
        return obj();
    }

    // ---- tokens ----

    Object token(Req r) {
        Map<String, String> f = r.form();
        String grant = f.get("grant_type");
        Seed.User u;
        if ("password".equals(grant)) {
            String phone = normalizePhone(trim(f.get("username")));
            String password = f.get("password");
            u = phone == null ? null : byPhone(phone);
            if (u == null || !u.Password.equals(password)) {
                Pending p = phone == null ? null : pending.get(phone);
                if (u == null && p != null && p.password.equals(password))
                    throw ApiError.token("The phone number has not been verified yet.");
                throw ApiError.token("The user name or password is incorrect.");
            }
        } else if ("refresh_token".equals(grant)) {
            Integer userId = refreshTokens.remove(f.get("refresh_token")); // single use
            u = userId == null ? null : byId(userId);
            if (u == null) throw ApiError.token("The refresh token is not valid or has already been used.");
        } else {
            throw ApiError.token("The grant type is not supported.");
        }
        String access = randomToken();
        String refresh = randomToken();
        long now = System.currentTimeMillis();
        accessTokens.put(access, new Session(u.Id, now + tokenSeconds * 1000));
        refreshTokens.put(refresh, u.Id);
        ZonedDateTime issued = ZonedDateTime.now(ZoneOffset.UTC);
        return obj("access_token", access,
                "token_type", "bearer",
                "expires_in", tokenSeconds,
                "refresh_token", refresh,
                "client_id", f.get("client_id"),
                ".issued", issued.format(DateTimeFormatter.RFC_1123_DATE_TIME),
                ".expires", issued.plusSeconds(tokenSeconds).format(DateTimeFormatter.RFC_1123_DATE_TIME));
    }

    // ---- password and profile ----

    Object forgotPassword(Req r) {
        String phone = normalizePhone(trim(text(r.jsonObject(), "PhoneNumber")));
        Seed.User u = phone == null ? null : byPhone(phone);
        if (u == null) throw ApiError.badRequest("This phone number is not registered.");
        String password = sixDigits();
        u.Password = password;
        sms(u.Phone, "your new password is " + password, password);
        return obj();
    }

    Object changePassword(Req r) {
        Seed.User u = user(r);
        JsonObject b = r.jsonObject();
        String old = text(b, "OldPassword");
        String fresh = text(b, "NewPassword");
        String confirm = text(b, "ConfirmPassword");
        if (old == null || !old.equals(u.Password)) throw ApiError.described(400, "The current password is incorrect.");
        if (fresh == null || fresh.length() < 6)
            throw ApiError.described(400, "The new password must be at least 6 characters long.");
        if (!fresh.equals(confirm))
            throw ApiError.described(400, "The new password and confirmation password do not match.");
        u.Password = fresh;
        return obj();
    }

    Object updateName(Req r) {
        Seed.User u = user(r);
        String name = trim(text(r.jsonObject(), "Name"));
        if (name == null) throw ApiError.badRequest("The name is required.");
        u.Name = name;
        return obj();
    }

    Object profile(Req r) {
        Seed.User u = user(r);
        return obj("Id", u.Id, "Name", u.Name, "Email", u.Email, "Phone", u.Phone, "Picture", u.Picture,
                "Balance", u.Balance, "Points", u.Points, "Address", u.Address);
    }

    // ---- push tokens, wallet, notifications, complaints ----

    Object firebaseRefresh(Req r) {
        Seed.User u = user(r);
        String token = trim(r.str("Token"));
        if (token == null) throw ApiError.badRequest("The Token field is required.");
        u.DeviceTokens.add(token);
        return obj();
    }

    Object firebaseDestroy(Req r) {
        user(r).DeviceTokens.clear();
        return obj();
    }

    Object wallet(Req r) {
        List<Object> out = new ArrayList<>();
        for (Seed.WalletTransaction t : user(r).WalletTransactions)
            out.add(obj("Amount", t.Amount, "Date", t.Date, "Time", t.Time, "Direction", t.Direction,
                    "Note", t.Note, "NoteAr", t.NoteAr));
        return out;
    }

    /** Adds a wallet transaction (newest first) and moves the balance: "o" lowers it, "i" raises it. */
    void walletEntry(Seed.User u, String direction, int amount, String note, String noteAr) {
        LocalDateTime now = LocalDateTime.now();
        Seed.WalletTransaction t = new Seed.WalletTransaction();
        t.Amount = amount;
        t.Direction = direction;
        t.Date = now.format(DAY);
        t.Time = now.format(TIME);
        t.Note = note;
        t.NoteAr = noteAr;
        u.WalletTransactions.add(0, t);
        u.Balance += "o".equals(direction) ? -amount : amount;
    }

    Object notifications(Req r) {
        List<Object> out = new ArrayList<>();
        for (Seed.Notification n : user(r).Notifications)
            out.add(obj("Id", n.Id, "Title", n.Title, "Body", n.Body, "Date", n.Date, "IsSeen", n.IsSeen));
        return out;
    }

    Object markSeen(Req r) {
        Seed.User u = user(r);
        int id = r.reqInt("NotificationId");
        for (Seed.Notification n : u.Notifications) {
            if (n.Id == id) {
                n.IsSeen = true;
                return obj();
            }
        }
        throw ApiError.badRequest("Notification not found.");
    }

    Object complaint(Req r) {
        Seed.User u = user(r);
        String text = trim(text(r.jsonObject(), "Text"));
        if (text == null) throw ApiError.badRequest("The complaint text is required.");
        complaints.add(obj("UserId", u.Id, "Text", text, "Date", LocalDateTime.now().format(STAMP)));
        System.out.println("[backend] complaint #" + complaints.size() + " from " + u.Phone + ": " + text);
        return obj();
    }

    // ---- helpers ----

    private void sms(String phone, String text, String code) {
        lastCode.put(phone, code);
        System.out.println("[backend] SMS to " + phone + ": " + text);
    }

    private String sixDigits() {
        return String.format("%06d", random.nextInt(1_000_000));
    }

    private String randomToken() {
        byte[] bytes = new byte[32];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static String trim(String s) {
        if (s == null) return null;
        s = s.trim();
        return s.isEmpty() ? null : s;
    }
}
