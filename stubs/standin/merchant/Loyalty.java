// Stands in for the merchant's REST server: points rewards, stamp cards, favourites, topics and notifications per user.
package standin.merchant;

import static standin.merchant.MerchantServer.blank;
import static standin.merchant.MerchantServer.child;
import static standin.merchant.MerchantServer.list;
import static standin.merchant.MerchantServer.num;
import static standin.merchant.MerchantServer.obj;
import static standin.merchant.MerchantServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.merchant.Accounts.User;
import standin.merchant.Catalogue.Store;
import standin.merchant.MerchantServer.Call;
import standin.merchant.MerchantServer.Fail;

/** Loyalty and messaging state kept per user in memory. */
final class Loyalty {
    /** One stamp card of a user in one campaign. */
    static final class Card {
        final String id = MerchantServer.id("SC");
        final JsonObject campaign;
        final List<JsonObject> events = new ArrayList<>();
        String status = "ACTIVE", reserveId;
        JsonArray reserved;
        Store store;

        Card(JsonObject campaign) {
            this.campaign = campaign;
        }

        int milestone() {
            return (int) num(campaign, "milestone");
        }
    }

    private final MerchantServer s;
    private final Map<String, JsonObject> campaigns = new LinkedHashMap<>();
    private final Map<String, JsonObject> topics = new LinkedHashMap<>();
    private final Map<User, List<Card>> cards = new HashMap<>();
    private final Map<String, List<JsonObject>> favourites = new HashMap<>();
    private final Map<String, Set<String>> subscriptions = new HashMap<>();
    private final Map<String, List<JsonObject>> inbox = new HashMap<>();

    Loyalty(MerchantServer s, JsonObject data) {
        this.s = s;
        for (JsonElement e : list(data, "stampCampaigns")) campaigns.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        for (JsonElement e : list(data, "topics")) topics.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        JsonArray rules = list(data, "rewardsCampaigns");

        String rewards = "/business/{id}/rewards";
        s.on("POST", rewards + "/customer/create", c -> {
            User u = c.user();
            s.catalogue.store(c.p("id"));
            if (u.rewards) return obj("success", false, "errorMessage", "Already enrolled in the rewards programme");
            u.rewards = true;
            return obj("success", true);
        });
        s.on("GET", rewards + "/customer", c -> {
            User u = c.user();
            s.catalogue.store(c.p("id"));
            return obj("availablePoints", u.points, "customerEnrolledFoeRewardsProgram", u.rewards, "email", u.email,
                    "msisdnNo", u.msisdn, "name", (u.firstName + " " + u.lastName).trim(), "success", true, "userId", u.id);
        });
        s.on("GET", rewards + "/campaigns", c -> {
            c.user();
            // The largest subtotal and balance let every rule of the store's programme through;
            // the eligible route below filters by the real subtotal and by the user's points, or
            // by -1 for users not enrolled, so rules costing zero or more points are left out for
            // them.
            return obj("rewardsList", ruleList(rules, c.p("id"), Double.MAX_VALUE, Integer.MAX_VALUE));
        });
        s.on("GET", rewards + "/campaigns/eligible/{subtotal}", c -> {
            User u = c.user();
            double subtotal = MerchantServer.number(c.p("subtotal"));
            return obj("rewardsList", ruleList(rules, c.p("id"), subtotal, u.rewards ? u.points : -1));
        });
        s.on("GET", rewards + "/purchase/{trx}/potentialPoints", c -> {
            User u = c.user();
            Orders.Purchase p = s.orders.own(c, u);
            return obj("awardedPoints", u.rewards ? points(p) : 0, "msisdnNumber", u.msisdn, "transactionId", p.trx, "userId", u.id);
        });
        s.on("GET", rewards + "/purchase/{trx}/points", c -> {
            User u = c.user();
            Orders.Purchase p = s.orders.own(c, u);
            boolean ok = u.rewards && p.confirmed;
            if (ok && !p.pointsAwarded) {
                p.pointsAwarded = true;
                u.points += points(p);
            }
            return obj("msisdnNumber", u.msisdn, "isSuccess", ok, "awardedPoints", ok ? points(p) : 0,
                    "thirdPartyRequestStatus", ok ? "REQUEST_PROCESSED" : "REQUEST_SUBMITTED", "transactionId", p.trx, "userId", u.id);
        });

        s.on("POST", "/stampcards/v1/rewards", c -> rewardsResponse(c.user(), s.catalogue.store(str(c.body(), "businessId"))));
        s.on("POST", "/stampcards/v1/rewards/reserve", this::reserve);
        s.on("POST", "/stampcards/v1/rewards/reserve/cancel", c -> {
            User u = c.user();
            Card card = reserved(u, str(c.body(), "reserveId"));
            String reserveId = card.reserveId;
            card.status = "REDEEMABLE";
            card.reserveId = null;
            card.reserved = null;
            return obj("campaign", campaign(card.campaign, card.store), "reserveId", reserveId);
        });

        String favs = "/business/{id}/favourites/products";
        s.on("GET", favs, c -> favourites(c.user(), s.catalogue.store(c.p("id"))));
        s.on("POST", favs, c -> {
            User u = c.user();
            Store st = s.catalogue.store(c.p("id"));
            JsonObject b = c.body();
            s.catalogue.product(st, str(child(b, "productInfo"), "id"));
            JsonObject fav = b.deepCopy();
            fav.addProperty("id", MerchantServer.seq());
            favourites(u, st).add(fav);
            return fav;
        });
        s.on("DELETE", favs + "/{fav}", c -> {
            List<JsonObject> list = favourites(c.user(), s.catalogue.store(c.p("id")));
            for (JsonObject f : list) if (str(f, "id").equals(c.p("fav"))) {
                list.remove(f);
                return f;
            }
            throw new Fail(404, "E10001", "No favourite " + c.p("fav"));
        });

        s.on("POST", "/notifications/v1/topics", c -> topicsResponse(systemUser(c)));
        s.on("POST", "/notifications/v1/topics/subscribe", c -> {
            String sys = systemUser(c);
            subscriptions.computeIfAbsent(sys, k -> new LinkedHashSet<>()).add(topic(c));
            return topicsResponse(sys);
        });
        s.on("POST", "/notifications/v1/topics/unsubscribe", c -> {
            String sys = systemUser(c);
            subscriptions.computeIfAbsent(sys, k -> new LinkedHashSet<>()).remove(topic(c));
            return topicsResponse(sys);
        });
        s.on("POST", "/notifications/v1/topics/notifications", c -> {
            List<JsonObject> entries = new ArrayList<>(inbox.getOrDefault(systemUser(c), List.of()));
            java.util.Collections.reverse(entries);
            return obj("consumerInboxEntries", entries);
        });
    }

    // ------------------------------------------------------------------ points

    /** Rules of the store's programme a subtotal and a balance qualify for. */
    private JsonArray ruleList(JsonArray rules, String storeId, double subtotal, int balance) {
        // Only the store's existence is checked: every store gets the same rules, each copy tagged
        // with that store's id.
        s.catalogue.store(storeId);
        JsonArray out = new JsonArray();
        for (JsonElement e : rules) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            r.addProperty("businessId", storeId);
            if (num(r, "minimumOrderAmount") <= subtotal && num(r, "points") <= balance) out.add(r);
        }
        return out;
    }

    int points(Orders.Purchase p) {
        return (int) Math.floor(num(p.json, "subTotalAmount") * s.setting("pointsPerCurrencyUnit"));
    }

    // ------------------------------------------------------------------ stamp cards

    private List<Card> cards(User u) {
        return cards.computeIfAbsent(u, k -> new ArrayList<>());
    }

    /** Stamps the user's cards for each eligible unit bought; returns the number of stamps. */
    int award(User u, Orders.Purchase p) {
        int stamps = 0;
        List<JsonElement> entries = new ArrayList<>();
        list(p.json, "purchaseEntries").forEach(entries::add);
        for (JsonElement b : list(p.json, "bundledPurchaseEntries")) list(b.getAsJsonObject(), "purchaseEntries").forEach(entries::add);
        for (JsonObject campaign : campaigns.values()) {
            for (JsonElement e : entries) {
                JsonObject entry = e.getAsJsonObject();
                if (!list(campaign, "eligibleProducts").contains(entry.get("productId"))) continue;
                for (int i = 0; i < (int) num(entry, "count"); i++, stamps++) {
                    Card card = null;
                    for (Card x : cards(u)) if (x.campaign == campaign && x.status.equals("ACTIVE")) card = x;
                    if (card == null) cards(u).add(card = new Card(campaign));
                    card.events.add(obj("eventId", MerchantServer.id("EV"), "productId", str(entry, "productId"),
                            "productName", str(entry, "productName"), "variantId", str(entry, "variantId"),
                            "variantName", str(entry, "variantName"), "purchaseId", p.trx, "count", 1, "status", "CONFIRMED"));
                    if (card.events.size() >= card.milestone()) card.status = "REDEEMABLE";
                }
            }
        }
        return stamps;
    }

    private JsonObject rewardsResponse(User u, Store st) {
        JsonArray ongoing = new JsonArray(), redeemable = new JsonArray(), archived = new JsonArray(), all = new JsonArray();
        for (Card card : cards(u)) {
            JsonObject j = cardJson(card);
            (switch (card.status) {
                case "ACTIVE" -> ongoing;
                case "COMPLETED" -> archived;
                default -> redeemable;
            }).add(j);
        }
        for (JsonObject campaign : campaigns.values()) all.add(campaign(campaign, st));
        return obj("campaigns", all, "stampCards", obj("id", "SCS-" + u.id, "customerId", u.id,
                "onGoingCards", ongoing, "redeemableCards", redeemable, "archivedCards", archived));
    }

    /** The card as CommonStampCard. */
    static JsonObject cardJson(Card card) {
        return obj("id", card.id, "campaignId", str(card.campaign, "id"), "campaignTitle", str(card.campaign, "title"),
                "campaignBanner", str(card.campaign, "bannerImageUrl"), "milestone", card.milestone(), "reserveId", card.reserveId,
                "status", card.status, "completedEvents", card.events, "pendingItems", new JsonArray());
    }

    /** A campaign with its products expanded from the store's catalogue. */
    private JsonObject campaign(JsonObject c, Store st) {
        JsonArray eligible = new JsonArray(), rewardItems = new JsonArray();
        for (JsonElement id : list(c, "eligibleProducts"))
            eligible.add(obj("itemId", id, "product", s.catalogue.productDetail(s.catalogue.product(st, id.getAsString()))));
        for (JsonElement e : list(c, "rewardItems")) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            JsonArray products = new JsonArray();
            for (JsonElement id : list(r, "products")) products.add(s.catalogue.productDetail(s.catalogue.product(st, id.getAsString())));
            r.add("products", products);
            rewardItems.add(r);
        }
        return obj("id", str(c, "id"), "name", str(c, "name"), "title", str(c, "title"), "bannerImageUrl", str(c, "bannerImageUrl"),
                "endDate", str(c, "endDate"), "status", str(c, "status"),
                "eligibleItems", obj("milestone", (int) num(c, "milestone"), "products", eligible), "rewardItems", rewardItems);
    }

    /** Reserves the chosen reward items of a full card; the reservation id is later sent with the order. */
    private Object reserve(Call c) {
        User u = c.user();
        JsonObject b = c.body();
        Store st = s.catalogue.store(str(b, "businessId"));
        Card card = null;
        for (Card x : cards(u)) if (x.id.equals(str(b, "stampCardId"))) card = x;
        if (card == null || !card.status.equals("REDEEMABLE")) throw new Fail(400, "E10001", "The stamp card is not redeemable");
        for (JsonElement g : list(b, "rewards")) {
            JsonObject group = null;
            for (JsonElement r : list(card.campaign, "rewardItems"))
                if (num(r.getAsJsonObject(), "groupId") == num(g.getAsJsonObject(), "groupId")) group = r.getAsJsonObject();
            if (group == null) throw new Fail(400, "E10001", "No reward group " + str(g.getAsJsonObject(), "groupId"));
            int quantity = 0;
            for (JsonElement i : list(g.getAsJsonObject(), "items")) {
                JsonObject item = i.getAsJsonObject();
                if (!list(group, "products").contains(item.get("productId"))) throw new Fail(400, "E10001", "Not a reward item");
                Catalogue.variantType(s.catalogue.product(st, str(item, "productId")), str(item, "variantId"));
                // A quantity below one counts as one toward the group's count limit.
                quantity += Math.max(1, (int) num(item, "quantity"));
            }
            if (quantity > num(group, "count")) throw new Fail(400, "E10001", "Too many reward items");
        }
        card.status = "RESERVE";
        card.reserveId = MerchantServer.id("RS");
        card.reserved = list(b, "rewards");
        card.store = st;
        return obj("campaign", campaign(card.campaign, st), "reserveId", card.reserveId);
    }

    Card reserved(User u, String reserveId) {
        for (Card x : cards(u)) if (x.status.equals("RESERVE") && x.reserveId.equals(reserveId)) return x;
        throw new Fail(400, "E10001", "No stamp card reservation " + reserveId);
    }

    // ------------------------------------------------------------------ favourites, topics, notifications

    private List<JsonObject> favourites(User u, Store st) {
        return favourites.computeIfAbsent(u.id + "/" + st.id(), k -> new ArrayList<>());
    }

    /** The caller's system user id: the header the app stores, else the signed-in user's, else a new one. */
    private String systemUser(Call c) {
        String sys = c.header("X-System-User-Id");
        if (!blank(sys)) return sys;
        User u = c.userOrNull();
        // With no header and no signed-in user, a new id is made on each call, so topics
        // subscribed under it are not seen by later calls.
        return u != null ? u.systemUserId : MerchantServer.id("SU");
    }

    private String topic(Call c) {
        String id = str(c.body(), "topicId");
        if (!topics.containsKey(id)) throw new Fail(404, "E10001", "No topic " + id);
        return id;
    }

    private JsonObject topicsResponse(String sys) {
        Set<String> mine = subscriptions.getOrDefault(sys, Set.of());
        JsonArray all = new JsonArray(), subscribed = new JsonArray();
        for (JsonObject t : topics.values()) {
            JsonObject j = t.deepCopy();
            j.addProperty("selected", mine.contains(str(t, "id")));
            all.add(j);
            if (mine.contains(str(t, "id"))) subscribed.add(j);
        }
        return obj("systemUserId", sys, "topics", all, "subscribeTopics", subscribed);
    }

    void notify(User u, String event, String message, String correlationId, String business) {
        inbox.computeIfAbsent(u.systemUserId, k -> new ArrayList<>()).add(obj("messageId", MerchantServer.seq(), "message", message,
                "event", event, "correlationId", correlationId, "business", business, "receivedDate", MerchantServer.now()));
    }
}
