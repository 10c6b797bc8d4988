// Stands in for the merchant's REST server: the payment pages, the card management page, the delivery tracking page, the terms page and images.
package standin.merchant;

import static standin.merchant.MerchantServer.blank;
import static standin.merchant.MerchantServer.child;
import static standin.merchant.MerchantServer.str;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import standin.merchant.Accounts.User;
import standin.merchant.MerchantServer.Call;
import standin.merchant.MerchantServer.Reply;
import standin.merchant.Orders.PaySession;

/** HTML pages the app opens in its web views; card numbers are checked (Luhn and expiry), never charged. */
final class Pages {
    private final MerchantServer s;
    private final Map<String, User> webSessions = new HashMap<>();

    Pages(MerchantServer s) {
        this.s = s;
        s.on("GET", "/pgw/pay/{session}", c -> form(session(c), null));
        s.on("GET", "/pgw/pay/{session}/submit", this::submit);
        s.on("POST", "/pgw/api/v1/consumer/login/token", c -> {
            Map<String, String> f = c.form();
            User u = s.accounts.userFor(f.get("token"));
            String target = f.get("redirectUrl");
            if (u == null || blank(target) || !target.startsWith(s.base)) return page(401, "Sign-in failed", "<p>The session is not valid.</p>");
            String id = MerchantServer.secret();
            webSessions.put(id, u);
            return Reply.redirect(target, "pgw_session=" + id + "; Path=/pgw; HttpOnly");
        });
        s.on("GET", "/pgw/cards", c -> {
            User u = webUser(c);
            if (u == null) return page(401, "Saved cards", "<p>Please open this page from the app.</p>");
            StringBuilder rows = new StringBuilder();
            for (JsonObject card : s.orders.cards(u))
                rows.append("<li>").append(esc(str(card, "processor"))).append(' ').append(esc(str(card, "maskedCardNumber")))
                        .append(" (").append(esc(str(card, "expirationDate"))).append(") <a href=\"/pgw/cards/delete?id=")
                        .append(esc(str(card, "cardId"))).append("\">Remove</a></li>");
            return page(200, "Saved cards", rows.length() == 0 ? "<p>No saved cards.</p>" : "<ul>" + rows + "</ul>");
        });
        s.on("GET", "/pgw/cards/delete", c -> {
            User u = webUser(c);
            if (u != null) s.orders.cards(u).removeIf(card -> str(card, "cardId").equals(c.q("id")));
            return Reply.redirect(s.base + "/pgw/cards", null);
        });
        s.on("GET", "/delivery/track/{key}", c -> {
            Orders.Purchase x = s.orders.deliveries.get(c.p("key"));
            if (x == null) return page(404, "Delivery tracking", "<p>No order was placed with this delivery.</p>");
            JsonObject gateway = child(child(x.json, "deliveryInfo"), "deliveryGatewayInfo");
            return page(200, "Order " + str(x.json, "orderNumber"), "<p>Delivery status: " + esc(str(gateway, "deliveryStatus"))
                    + "</p><p>Order status: " + esc(str(x.json, "purchaseStatus")) + "</p><p>Estimated arrival: "
                    + esc(str(gateway, "deliveryEstimatedTime")) + "</p>");
        });
        s.on("GET", "/pages/terms", c -> page(200, "Terms and conditions",
                "<p>Orders are prepared once placed. Prices include the charges shown at checkout.</p>"));
        s.on("GET", "/images/{name}", c -> {
            BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.getHSBColor((c.p("name").hashCode() & 0xff) / 255f, 0.45f, 0.85f));
            g.fillRect(0, 0, 96, 96);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return new Reply(200, "image/png", out.toByteArray(), Map.of());
        });
    }

    private PaySession session(Call c) {
        PaySession session = s.orders.sessions.get(c.p("session"));
        if (session == null) throw new MerchantServer.Fail(404, "E6023", "No payment session " + c.p("session"));
        return session;
    }

    private Reply form(PaySession session, String error) {
        if (!session.status.equals("OPEN"))
            return page(200, "Payment", "<p>This payment is " + session.status.toLowerCase() + ".</p><a href=\"" + esc(session.completeUrl) + "\">Back to the app</a>");
        String order = str(session.purchase.json, "orderNumber");
        return page(200, "Pay " + String.format("%.2f", session.amount), "<p>Order " + esc(order) + "</p>"
                + (error == null ? "" : "<p style=\"color:#b00020\">" + esc(error) + "</p>")
                + "<form method=\"get\" action=\"/pgw/pay/" + session.id + "/submit\">"
                + "<p><label>Card number <input name=\"card\" inputmode=\"numeric\"></label></p>"
                + "<p><label>Expiry (MM/YY) <input name=\"expiry\"></label></p>"
                + "<p><label>Name on card <input name=\"name\"></label></p>"
                + "<p><button type=\"submit\">Pay</button></p></form>");
    }

    /** Checks the card; a valid one authorises the payment (numbers ending 0002 are declined) and returns to the app. */
    private Reply submit(Call c) {
        PaySession session = session(c);
        if (!session.status.equals("OPEN")) return form(session, null);
        String number = String.valueOf(c.q("card")).replaceAll("[\\s+-]", ""), expiry = String.valueOf(c.q("expiry")).trim();
        if (!number.matches("[0-9]{12,19}") || !luhn(number)) return form(session, "The card number is not valid.");
        if (!expiry.matches("(0[1-9]|1[0-2])/[0-9]{2}") || Orders.expired(expiry)) return form(session, "The expiry date is not valid.");
        session.status = number.endsWith("0002") ? "DECLINED" : "AUTHORIZED";
        session.card = s.orders.card(number, expiry, session.gateway);
        String url = session.completeUrl + (session.completeUrl.contains("?") ? "&" : "?") + "status=" + session.status;
        return Reply.redirect(url, null);
    }

    private static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        return sum % 10 == 0;
    }

    private User webUser(Call c) {
        String cookies = c.header("Cookie");
        if (cookies == null) return null;
        for (String part : cookies.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals("pgw_session")) return webSessions.get(kv[1]);
        }
        return null;
    }

    private static Reply page(int status, String title, String body) {
        return Reply.html(status, "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width\"><title>" + esc(title)
                + "</title></head><body style=\"font-family:sans-serif;background:#fff;color:#222\"><h2>" + esc(title) + "</h2>" + body + "</body></html>");
    }

    static String esc(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
