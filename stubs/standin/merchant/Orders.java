// Stands in for the merchant's REST server: bills, quotes, delivery, purchases, promo codes, payments and cards on file.
package standin.merchant;

import static standin.merchant.MerchantServer.blank;
import static standin.merchant.MerchantServer.bool;
import static standin.merchant.MerchantServer.child;
import static standin.merchant.MerchantServer.id;
import static standin.merchant.MerchantServer.list;
import static standin.merchant.MerchantServer.num;
import static standin.merchant.MerchantServer.obj;
import static standin.merchant.MerchantServer.r2;
import static standin.merchant.MerchantServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import standin.merchant.Accounts.User;
import standin.merchant.Catalogue.Store;
import standin.merchant.MerchantServer.Call;
import standin.merchant.MerchantServer.Fail;

/** Orders priced from the catalogue and the store's taxes and charges, and their payment. */
final class Orders {
    static final class Purchase {
        final String trx = id("TRX");
        final String store;
        final User owner;
        final JsonObject json, request;
        final LocalDateTime created = LocalDateTime.now();
        LocalDateTime readyAt;
        boolean confirmed, paid, pointsAwarded, stampsSynced;
        JsonObject card;

        Purchase(String store, User owner, JsonObject json, JsonObject request) {
            this.store = store;
            this.owner = owner;
            this.json = json;
            this.request = request;
        }
    }

    /** A payment page session: opened by an init call, decided on the page, settled by the completion call. */
    static final class PaySession {
        final String id = id("PS");
        final Purchase purchase;
        final String gateway, completeUrl;
        final double amount;
        String status = "OPEN";
        JsonObject card;

        PaySession(Purchase purchase, String gateway, String completeUrl, double amount) {
            this.purchase = purchase;
            this.gateway = gateway;
            this.completeUrl = completeUrl;
            this.amount = amount;
        }
    }

    private static final class Reservation {
        final String id = id("PR");
        final User user;
        final String store;
        final JsonObject promo;
        boolean used;

        Reservation(User user, String store, JsonObject promo) {
            this.user = user;
            this.store = store;
            this.promo = promo;
        }
    }

    private static final DateTimeFormatter SLOT = DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH);

    private final MerchantServer s;
    private final Map<String, Purchase> purchases = new LinkedHashMap<>();
    private final Map<String, JsonObject> promos = new HashMap<>();
    private final Map<String, Set<String>> promoUsers = new HashMap<>();
    private final Map<String, Reservation> reservations = new HashMap<>();
    private final Map<String, Double> quotations = new HashMap<>();
    /** Delivery quotation id -> the secret part of its tracking page's address. */
    private final Map<String, String> trackingKeys = new HashMap<>();
    /** Tracking key -> the order placed with that quotation (the page at /delivery/track/{key} shows it). */
    final Map<String, Purchase> deliveries = new HashMap<>();
    final Map<String, PaySession> sessions = new LinkedHashMap<>();
    final Map<User, List<JsonObject>> cards = new HashMap<>();
    private final Map<String, JsonObject> rules = new HashMap<>();
    private int orderNumber = 1000;

    Orders(MerchantServer s, JsonObject data) {
        this.s = s;
        for (JsonElement e : list(data, "promoCodes")) promos.put(str(e.getAsJsonObject(), "code").toUpperCase(), e.getAsJsonObject());
        for (JsonElement e : list(data, "rewardsCampaigns")) rules.put(str(e.getAsJsonObject(), "ruleId"), e.getAsJsonObject());

        String p = "/business/{id}/purchases";
        s.on("POST", p + "/checkBill", c -> bill(s.catalogue.store(c.p("id")), c.body(), c.bearer() == null ? null : c.user()));
        s.on("POST", p, this::checkout);
        s.on("POST", p + "/delivery/quotations", this::quoteDelivery);
        s.on("POST", p + "/checkLocation", c -> {
            JsonObject b = c.body();
            if (blank(str(b, "line1")) || blank(str(b, "city"))) throw new Fail(400, "E15002", "The address is incomplete");
            for (JsonElement a : s.catalogue.store(c.p("id")).areas()) {
                JsonObject area = a.getAsJsonObject();
                if (str(b, "city").trim().equalsIgnoreCase(str(area, "locality"))
                        && (blank(str(b, "state")) || str(b, "state").trim().equalsIgnoreCase(str(area, "state"))))
                    return obj("deliveryAreaId", str(area, "deliveryAreaId"));
            }
            throw new Fail(400, "E15003", "The address is outside the delivery areas");
        });
        s.on("GET", p + "/{trx}", c -> own(c, c.user()).json);
        s.on("GET", p + "/{trx}/sync", c -> own(c, c.user()).json);
        s.on("DELETE", p + "/{trx}", c -> {
            Purchase x = own(c, c.user());
            if (x.paid) throw new Fail(400, "E10001", "A paid purchase can't be cancelled");
            purchases.remove(x.trx);
            x.json.addProperty("purchaseStatus", "REJECTED");
            deliveryStatus(x, "CANCELLED");
            if (x.confirmed) s.loyalty.notify(x.owner, "SALES_ORDER_VOID", "Order " + str(x.json, "orderNumber") + " was cancelled", x.trx, x.store);
            return x.json;
        });
        s.on("GET", p + "/lookup/start/{start}/limit/{limit}", c -> {
            User u = c.user();
            String store = s.catalogue.store(c.p("id")).id();
            List<JsonObject> mine = new ArrayList<>();
            for (Purchase x : purchases.values())
                if (x.owner == u && x.store.equals(store) && x.confirmed) mine.add(0, x.json);
            int start = Math.min(Integer.parseInt(c.p("start")), mine.size());
            return obj("purchases", mine.subList(start, Math.min(mine.size(), start + Integer.parseInt(c.p("limit")))));
        });
        s.on("POST", "/business/order-ahead/{id}/purchases/{trx}/mark-customer-arrived-at-store", c -> {
            Purchase x = own(c, c.user());
            JsonObject b = c.body();
            JsonArray entries = list(x.json, "dynamicEntries");
            JsonObject fields = child(b, "dynamicFields");
            if (fields != null) fields.entrySet().forEach(f -> entries.add(obj("key", f.getKey(), "value", f.getValue().getAsString())));
            x.json.add("dynamicEntries", entries);
            list(x.json, "notificationManagement").add(obj("action", "CUSTOMER_ARRIVED", "dateTime", MerchantServer.now(),
                    "additionalInfos", List.of(obj("name", "msisdn", "value", str(b, "msisdn")))));
            return x.json;
        });
        s.on("POST", p + "/sync-customer", this::syncCustomer);
        s.on("POST", "/business/{id}/throttlingCounter", c -> {
            Store st = s.catalogue.store(c.p("id"));
            JsonObject b = c.body();
            LocalDate day = LocalDate.parse(String.valueOf(str(b, "date")).substring(0, 10));
            JsonArray open = new JsonArray();
            for (JsonElement slot : list(b, "availableTime"))
                if (!full(st, day.atTime(LocalTime.parse(slot.getAsString().toUpperCase(Locale.ENGLISH), SLOT)))) open.add(slot);
            return obj("availableTime", open);
        });

        s.on("POST", "/business/{id}/promoCodes/reserve", this::reservePromo);
        s.on("DELETE", "/business/{id}/promoCodes/reserve/{reservation}", c -> {
            User u = c.user();
            Reservation r = reservations.get(c.p("reservation"));
            if (r == null || r.user != u) throw new Fail(404, "EAP0103", "No such promo code reservation");
            reservations.remove(r.id);
            return null;
        });

        s.on("POST", p + "/{trx}/payments/{gateway}/init", this::initPayment);
        s.on("GET", p + "/{trx}/payments/{gateway}/complete", c -> complete(c, c.p("gateway")));
        s.on("GET", p + "/{trx}/payments/creditcall/validate", c -> complete(c, "creditcall"));
        s.on("POST", p + "/{trx}/payments/paypal/record", c -> {
            own(c, c.user());
            throw new Fail(400, "E6003", "PayPal payments can't be verified by this server");
        });
        s.on("GET", "/business/{id}/payments/card-on-file", c -> obj("cardOnFileItems", cards(c.user())));
        s.on("POST", p + "/{trx}/payments/card-on-file/pay", c -> {
            User u = c.user();
            Purchase x = own(c, u);
            String cardId = str(c.body(), "cardId");
            JsonObject card = cards(u).stream().filter(k -> str(k, "cardId").equals(cardId)).findFirst()
                    .orElseThrow(() -> new Fail(404, "E6201", "No card on file " + cardId));
            if (expired(str(card, "expirationDate"))) throw new Fail(400, "E6204", "The card has expired");
            if (!x.paid) pay(x, card);
            return x.json;
        });
        s.on("POST", p + "/{trx}/payments/card-on-file/store", c -> {
            User u = c.user();
            Purchase x = own(c, u);
            if (x.card == null) throw new Fail(400, "E6202", "No card payment was found for this purchase");
            for (JsonObject k : cards(u))
                if (str(k, "maskedCardNumber").equals(str(x.card, "maskedCardNumber")) && str(k, "expirationDate").equals(str(x.card, "expirationDate")))
                    throw new Fail(409, "E6203", "The card is already saved");
            JsonObject saved = x.card.deepCopy();
            saved.addProperty("cardId", id("CARD"));
            cards(u).add(saved);
            return saved;
        });
        s.on("GET", "/business/{id}/payments/jalrivik-pgw/cof-manage-link", c -> {
            c.user();
            String id = c.p("id");
            JsonObject info = id.equals(s.catalogue.appId) ? s.catalogue.business : s.catalogue.store(id).info();
            boolean offered = false;
            for (JsonElement e : list(info, "paymentProviders")) offered |= "jalrivik-pgw".equals(str(e.getAsJsonObject(), "paymentProvider"));
            if (!offered) throw new Fail(400, "E6207", "Cards on file are not supported");
            return obj("manageUrl", s.base + "/pgw/cards");
        });
    }

    Purchase own(Call c, User u) {
        Purchase x = purchases.get(c.p("trx"));
        if (x == null || x.owner != u) throw new Fail(404, "E9002", "No purchase " + c.p("trx"));
        return x;
    }

    List<JsonObject> cards(User u) {
        return cards.computeIfAbsent(u, k -> new ArrayList<>());
    }

    // ------------------------------------------------------------------ bills

    /** Prices a CheckoutRequest: lines, bundles, discount, promo, reward discounts, service charge, taxes, delivery, tip, fees. */
    private JsonObject bill(Store st, JsonObject req, User u) {
        if (!bool(st.info(), "purchaseAllowed", true)) throw new Fail(403, "E2115", "The store does not take orders");
        Map<Double, Double> taxes = new TreeMap<>();
        JsonArray entries = new JsonArray(), bundles = new JsonArray();
        double sub = 0;
        for (JsonElement e : list(req, "purchases")) {
            // Stamp-card reward lines come without a product; their reservation puts them on the order at no charge.
            if (blank(str(e.getAsJsonObject(), "productId"))) continue;
            JsonObject line = line(st, e.getAsJsonObject(), taxes, 1);
            sub += num(line, "itemPrice");
            entries.add(line);
        }
        for (JsonElement e : list(req, "bundledPurchases")) {
            JsonObject b = bundle(st, e.getAsJsonObject(), taxes);
            sub += num(b, "subtotal");
            bundles.add(b);
        }
        JsonArray rewards = new JsonArray();
        for (JsonElement e : list(req, "stampCardReservationIds")) {
            if (u == null) throw new Fail(401, "E1003", "Sign in to redeem a stamp card");
            Loyalty.Card card = s.loyalty.reserved(u, e.getAsString());
            JsonArray free = new JsonArray();
            for (JsonElement g : card.reserved)
                for (JsonElement i : list(g.getAsJsonObject(), "items")) {
                    JsonObject line = line(st, i.getAsJsonObject(), null, 1);
                    for (String k : new String[]{"variantPrice", "itemPrice", "taxInclusivePrice", "taxExclusivePrice"}) line.addProperty(k, 0.0);
                    line.addProperty("isRedeemable", true);
                    free.add(line);
                }
            rewards.add(obj("campaign", Loyalty.cardJson(card), "purchaseEntries", free));
        }
        if (entries.size() + bundles.size() + rewards.size() == 0) throw new Fail(400, "E10001", "The order has no items");

        double discountPercent = st.percent("discountPercentage"), discount = r2(sub * discountPercent / 100);
        JsonObject promo = null;
        String reservationId = str(req, "promoReservationId");
        if (!blank(reservationId)) {
            Reservation r = reservations.get(reservationId);
            if (r == null || r.used || r.user != u || !r.store.equals(st.id())) throw new Fail(400, "EAP0106", "The promo code reservation is not valid");
            if (sub < num(r.promo, "minimumOrderAmount")) throw new Fail(400, "EAP0112", "The order is below the promo code's minimum");
            promo = obj("amount", reduction(r.promo, sub, entries, null), "percentage", num(r.promo, "percentage"),
                    "promoCode", str(r.promo, "code"), "promoTransactionId", r.id);
        }
        JsonArray discounts = new JsonArray();
        double rewardDiscount = 0;
        int points = 0;
        for (JsonElement e : list(req, "redeemableRewards")) {
            JsonObject rule = rules.get(str(e.getAsJsonObject(), "rewardsId"));
            if (rule == null) throw new Fail(400, "E10001", "No rewards rule " + str(e.getAsJsonObject(), "rewardsId"));
            points += (int) num(rule, "points");
            if (u == null || !u.rewards || u.points < points) throw new Fail(400, "E10001", "Not enough reward points");
            if (sub < num(rule, "minimumOrderAmount")) throw new Fail(400, "E10001", "The order is below the reward's minimum");
            double amount = num(child(rule, "discountRuleData"), "amount");
            rewardDiscount += amount;
            discounts.add(obj("id", "RW-" + str(rule, "ruleId"), "appliedAmount", amount, "discount", obj("name", str(rule, "ruleName"),
                    "amount", amount, "type", "AMOUNT", "isRewardDiscount", true, "ruleId", (long) num(rule, "ruleId"),
                    "thirdPartyExternalId", str(rule, "externalThirdPartyId"))));
        }
        double net = Math.max(0, sub - discount - (promo == null ? 0 : num(promo, "amount")) - rewardDiscount);
        double servicePercent = st.percent("serviceChargePercentage"), service = r2(net * servicePercent / 100);
        double tax = 0;
        JsonArray taxSummary = new JsonArray();
        for (Map.Entry<Double, Double> t : taxes.entrySet()) {
            tax += t.getValue();
            taxSummary.add(obj("name", "Tax", "rate", t.getKey(), "amount", r2(t.getValue()), "includedInPrice", st.taxInclusive()));
        }
        tax = r2(tax);

        JsonObject delivery = null;
        double deliveryCharge = 0;
        if ("DELIVER".equals(str(req, "collectionMethod"))) {
            if (!bool(st.info(), "deliverySupported", false)) throw new Fail(400, "E4001", "The store does not deliver");
            delivery = child(req, "deliveryInfo") == null ? new JsonObject() : child(req, "deliveryInfo").deepCopy();
            JsonObject accepted = child(delivery, "acceptedDeliveryChargeQuotation");
            if (accepted != null) {
                Double amount = quotations.get(str(accepted, "id"));
                if (amount == null) throw new Fail(400, "E20003", "Unknown delivery quotation " + str(accepted, "id"));
                deliveryCharge = amount;
                accepted.addProperty("amount", amount);
                delivery.add("deliveryGatewayInfo", obj("deliveryQuotationId", str(accepted, "id"), "deliveryStatus", "PENDING",
                        "trackingUrl", s.base + "/delivery/track/" + trackingKeys.get(str(accepted, "id")),
                        "deliveryEstimatedTime", estimatedArrival(st, delivery).format(MerchantServer.DATE)));
            } else {
                deliveryCharge = deliveryCharge(st, str(delivery, "deliveryArea"));
            }
        }
        double tip = r2(num(req, "tipAmount")), fees = 0;
        for (JsonElement f : list(st.charges(), "flatFees")) fees += num(f.getAsJsonObject(), "amount");
        double total = r2(net + service + (st.taxInclusive() ? 0 : tax) + deliveryCharge + tip + fees);
        return obj("purchaseEntries", entries, "bundledPurchaseEntries", bundles, "rewards", rewards, "subTotalAmount", r2(sub),
                "discount", obj("amount", discount, "percentage", discountPercent), "discounts", discounts, "promo", promo,
                "serviceCharge", obj("amount", service, "percentage", servicePercent),
                "tax", obj("amount", tax), "taxInfo", obj("amount", tax), "taxSummary", taxSummary,
                "deliveryCharge", obj("amount", r2(deliveryCharge)), "tip", obj("amount", tip), "flatFees", list(st.charges(), "flatFees"),
                "totalAmount", total, "totalProductDiscountAmount", 0, "currency", st.info().get("currency"),
                "collectionMethod", str(req, "collectionMethod"), "collectionInfo", child(req, "collectionInfo"), "deliveryInfo", delivery);
    }

    /** One CheckoutItem priced: variant (or its running promotional price) plus add-ons, with tax per the store's convention. */
    private JsonObject line(Store st, JsonObject item, Map<Double, Double> taxes, int times) {
        String productId = str(item, "productId");
        JsonObject p = s.catalogue.product(st, productId);
        if (!Catalogue.active(p)) throw new Fail(400, "E3004", str(p, "name") + " is not available").item(productId, "PRODUCT_DISABLED");
        JsonObject variant = Catalogue.variantType(p, str(item, "variantId"));
        int count = (int) num(item, "quantity");
        if (count < 1) throw new Fail(400, "E10001", "The quantity must be at least 1");
        double unit = Catalogue.price(variant);
        JsonArray addOns = new JsonArray();
        for (JsonElement sku : list(item, "addOnSubTypeIds")) {
            JsonObject addOn = Catalogue.addOn(p, sku.getAsString());
            unit += num(addOn, "addOnPrice");
            addOns.add(addOn);
        }
        double rate = Catalogue.taxRate(st, p);
        double inclusive = st.taxInclusive() ? unit : unit * (1 + rate / 100), exclusive = st.taxInclusive() ? unit / (1 + rate / 100) : unit;
        if (taxes != null) taxes.merge(rate, (inclusive - exclusive) * count * times, Double::sum);
        JsonArray images = list(p, "images");
        return obj("productId", productId, "productName", str(p, "name"), "variantId", str(variant, "sku"), "variantName", str(variant, "name"),
                "variantPrice", Catalogue.price(variant), "addOns", addOns, "count", count, "itemPrice", r2(unit * count),
                "taxInclusivePrice", r2(inclusive), "taxExclusivePrice", r2(exclusive),
                "lineItemId", blank(str(item, "lineItemId")) ? id("LI") : str(item, "lineItemId"), "note", str(item, "note"),
                "image", images.size() > 0 ? images.get(0).getAsString() : null, "alcoholicProduct", bool(p, "alcoholicProduct", false));
    }

    /** A bundle line: its own price when the bundle says so, else the sum of the chosen items. */
    private JsonObject bundle(Store st, JsonObject b, Map<Double, Double> taxes) {
        String bundleId = str(b, "productBundleId");
        JsonObject bundle = bundleId == null ? null : st.bundles().get(bundleId);
        if (bundle == null) throw new Fail(404, "E3001", "No bundle " + bundleId).item(bundleId, "PRODUCT_NOT_FOUND");
        if (!bool(bundle, "active", true) || !bool(bundle, "activeForOrderAhead", true))
            throw new Fail(400, "E3004", str(bundle, "name") + " is not available").item(bundleId, "PRODUCT_DISABLED");
        int count = Math.max(1, (int) num(b, "quantity"));
        boolean fixed = bool(bundle, "useBundlePrice", false);
        JsonArray entries = new JsonArray();
        double sum = 0;
        for (JsonElement e : list(b, "purchases")) {
            String productId = str(e.getAsJsonObject(), "productId");
            if (!inBundle(st, bundle, productId))
                throw new Fail(400, "E3001", productId + " is not part of " + str(bundle, "name")).item(productId, "PRODUCT_NOT_FOUND");
            JsonObject line = line(st, e.getAsJsonObject(), fixed ? null : taxes, count);
            sum += num(line, "itemPrice");
            entries.add(line);
        }
        double unit = fixed ? num(bundle, "price") : sum, rate = st.percent("taxPercentage");
        if (fixed) taxes.merge(rate, st.taxInclusive() ? unit * count * (1 - 1 / (1 + rate / 100)) : unit * count * rate / 100, Double::sum);
        JsonArray images = list(bundle, "images");
        return obj("productBundleId", bundleId, "name", str(bundle, "name"), "image", images.size() > 0 ? images.get(0).getAsString() : null,
                "bundledLineItemId", blank(str(b, "bundledLineItemId")) ? id("BL") : str(b, "bundledLineItemId"),
                "bundlePrice", num(bundle, "price"), "unitPrice", r2(unit), "subtotal", r2(unit * count), "useBundlePrice", fixed,
                "count", count, "bundledLineItemStatus", "ACTIVE", "note", str(b, "note"), "purchaseEntries", entries);
    }

    private static boolean inBundle(Store st, JsonObject bundle, String productId) {
        for (JsonElement e : list(bundle, "bundledProducts")) if (str(e.getAsJsonObject(), "productId").equals(productId)) return true;
        JsonObject p = productId == null ? null : st.products().get(productId);
        if (p == null) return false;
        for (JsonElement e : list(bundle, "bundledCategories")) {
            JsonObject cat = e.getAsJsonObject();
            boolean excluded = false;
            for (JsonElement x : list(cat, "excludedProducts")) excluded |= productId.equals(str(x.getAsJsonObject(), "productId"));
            if (!excluded && list(p, "categories").contains(cat.get("categoryId"))) return true;
        }
        return false;
    }

    private static double deliveryCharge(Store st, String areaId) {
        if (st.areas().size() == 0 || areaId == null) return 0;
        for (JsonElement a : st.areas()) if (str(a.getAsJsonObject(), "deliveryAreaId").equals(areaId)) return num(a.getAsJsonObject(), "deliveryCharge");
        throw new Fail(400, "E4001", "No delivery area " + areaId);
    }

    /** The promo's reduction of a total: a percentage or a fixed amount, limited to the eligible products when it names any. */
    private static double reduction(JsonObject promo, double total, JsonArray lines, String quantityKey) {
        double eligible = total;
        if (promo.has("products")) {
            eligible = 0;
            for (JsonElement e : lines) {
                JsonObject line = e.getAsJsonObject();
                if (list(promo, "products").contains(line.get("productId")))
                    eligible += num(line, "itemPrice") * (quantityKey == null ? 1 : num(line, quantityKey));
            }
        }
        return r2(promo.has("percentage") ? eligible * num(promo, "percentage") / 100 : Math.min(num(promo, "amount"), eligible));
    }

    // ------------------------------------------------------------------ orders

    private Object checkout(Call c) {
        User u = c.user();
        Store st = s.catalogue.store(c.p("id"));
        JsonObject req = c.body();
        String method = str(req, "paymentMethod");
        if (!"PAY_NOW".equals(method) && !"CASH_ON_COLLECT".equals(method)) throw new Fail(400, "E10001", "Unknown payment method " + method);
        if ("CASH_ON_COLLECT".equals(method) && !bool(st.info(), "cashOnCollectEnabled", false))
            throw new Fail(400, "E10001", "The store does not take cash on collection");
        JsonObject json = bill(st, req, u);
        LocalDateTime requested = requestedTime(json);
        if (requested != null && full(st, requested)) throw new Fail(409, "E20005", "The time slot is full");
        Purchase x = new Purchase(st.id(), u, json, req);
        JsonArray fields = new JsonArray();
        JsonObject dynamic = child(req, "dynamicFields");
        if (dynamic != null) dynamic.entrySet().forEach(f -> fields.add(obj("key", f.getKey(), "value", f.getValue().getAsString())));
        JsonArray ruleIds = new JsonArray();
        for (JsonElement e : list(req, "redeemableRewards")) ruleIds.add((long) num(e.getAsJsonObject(), "rewardsId"));
        String number = blank(str(req, "orderNumber")) ? str(st.info(), "code") + "-" + (++orderNumber) : str(req, "orderNumber");
        MerchantServer.put(json, "transactionId", x.trx, "orderNumber", number, "purchaseDate", MerchantServer.now(),
                "purchaseStatus", "TEMPORARY", "paymentStatus", "NOT_PAID", "paymentMethod", method,
                "pickupMethodSubtype", blank(str(req, "pickupMethodSubtype")) ? "NONE" : str(req, "pickupMethodSubtype"), "additionalComments", str(req, "additionalComments"),
                "externalTransactionId", str(req, "externalTransactionId"), "msisdn", u.msisdn, "dynamicEntries", fields,
                "reservedRewardsIds", ruleIds, "notificationManagement", List.of(obj("action", "CREATED", "dateTime", MerchantServer.now())));
        purchases.put(x.trx, x);
        JsonObject gateway = child(child(json, "deliveryInfo"), "deliveryGatewayInfo");
        if (gateway != null) deliveries.put(trackingKeys.get(str(gateway, "deliveryQuotationId")), x);
        if ("CASH_ON_COLLECT".equals(method)) confirm(x);
        return obj("transactionId", x.trx, "orderNumber", number, "totalAmount", num(json, "totalAmount"), "paymentMethod", method,
                "collectionMethod", str(json, "collectionMethod"), "currency", json.get("currency"),
                "links", List.of(obj("rel", "self", "uri", s.base + "/business/" + st.id() + "/purchases/" + x.trx)),
                "deliveryGatewayInfo", child(child(json, "deliveryInfo"), "deliveryGatewayInfo"));
    }

    /**
     * The order stands (cash order placed, or payment made): the store accepts it, to be ready at its requested time (or
     * after the delay the system property standin.merchant.preparationDelaySecs sets); promo, points and stamp
     * reservations are used up, stamps awarded.
     */
    private void confirm(Purchase x) {
        x.confirmed = true;
        x.json.addProperty("purchaseStatus", "ACCEPTED");
        Integer delay = Integer.getInteger("standin.merchant.preparationDelaySecs");
        LocalDateTime requested = requestedTime(x.json);
        x.readyAt = delay != null ? LocalDateTime.now().plusSeconds(delay) : requested != null ? requested
                : LocalDateTime.now().plusMinutes((long) num(child(s.catalogue.store(x.store).info(), "pickUpSetting"), "minimumOrderPreparationTimeInMinutes"));
        deliveryStatus(x, "CONFIRMED");
        Reservation r = reservations.get(str(x.request, "promoReservationId"));
        if (r != null) {
            r.used = true;
            promoUsers.computeIfAbsent(str(r.promo, "code"), k -> new HashSet<>()).add(x.owner.id);
        }
        for (JsonElement e : list(x.request, "redeemableRewards")) x.owner.points -= (int) num(rules.get(str(e.getAsJsonObject(), "rewardsId")), "points");
        for (JsonElement e : list(x.request, "stampCardReservationIds")) s.loyalty.reserved(x.owner, e.getAsString()).status = "COMPLETED";
        if (!x.owner.guest) {
            s.loyalty.award(x.owner, x);
            x.stampsSynced = true;
        }
        list(x.json, "notificationManagement").add(obj("action", "CONFIRMED", "dateTime", MerchantServer.now()));
        s.loyalty.notify(x.owner, "SALES_ORDER_CUSTOM", "Order " + str(x.json, "orderNumber") + " has been received", x.trx, x.store);
    }

    /** The store's side: each accepted order whose time has come is READY, with the message the notifications list shows. */
    void advance() {
        for (Purchase x : purchases.values()) {
            if (!"ACCEPTED".equals(str(x.json, "purchaseStatus")) || x.readyAt.isAfter(LocalDateTime.now())) continue;
            x.json.addProperty("purchaseStatus", "READY");
            list(x.json, "notificationManagement").add(obj("action", "READY", "dateTime", MerchantServer.now()));
            s.loyalty.notify(x.owner, "SALES_ORDER_READY", "Order " + str(x.json, "orderNumber") + " is ready to collect", x.trx, x.store);
        }
    }

    private void pay(Purchase x, JsonObject card) {
        x.paid = true;
        x.card = card;
        x.json.addProperty("paymentStatus", "PAID");
        if (!x.confirmed) confirm(x);
    }

    /** Rewards for an order the user made without signing in (or at the counter): its stamps go to the caller. */
    private Object syncCustomer(Call c) {
        User u = c.user();
        Purchase x = purchases.get(str(c.body(), "transactionId"));
        if (x == null || !x.confirmed || !x.store.equals(s.catalogue.store(c.p("id")).id())) throw new Fail(404, "E9002", "No such order");
        if (x.owner != u && !x.owner.guest) throw new Fail(400, "E9000", "The order belongs to another customer");
        if (x.stampsSynced) throw new Fail(400, "E9003", "The order was already synced");
        if (x.created.plusDays(s.setting("rewardsSyncDays")).isBefore(LocalDateTime.now())) throw new Fail(400, "E9001", "The order is too old");
        x.stampsSynced = true;
        return obj("numOfStamps", String.valueOf(s.loyalty.award(u, x)), "status", "SUCCESS");
    }

    // ------------------------------------------------------------------ delivery and time slots

    private Object quoteDelivery(Call c) {
        Store st = s.catalogue.store(c.p("id"));
        JsonObject b = c.body(), address = child(b, "address");
        if (address == null || blank(str(address, "line1")) || blank(str(address, "city")) || list(st.charges(), "deliveryQuotations").size() == 0)
            throw new Fail(400, "E20000", "Delivery to this address is not supported");
        double subtotal = 0;
        int items = 0;
        for (JsonElement e : list(b, "purchases")) {
            if (blank(str(e.getAsJsonObject(), "productId"))) continue;
            JsonObject line = line(st, e.getAsJsonObject(), null, 1);
            subtotal += num(line, "itemPrice");
            items += (int) num(line, "count");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : list(st.charges(), "deliveryQuotations")) {
            JsonObject option = e.getAsJsonObject();
            boolean free = option.has("freeFrom") && subtotal >= num(option, "freeFrom");
            double amount = free ? 0 : r2(num(option, "base") + num(option, "perItem") * items);
            String id = id("Q") + "-" + str(option, "id");
            quotations.put(id, amount);
            trackingKeys.put(id, MerchantServer.secret());
            out.add(obj("id", id, "displayName", str(option, "displayName"), "amount", String.format(Locale.ROOT, "%.2f", amount)));
        }
        return obj("deliveryChargesQuotations", out);
    }

    /** When a delivery should arrive: the requested time of a scheduled one, else now plus its area's longest delivery time. */
    private static LocalDateTime estimatedArrival(Store st, JsonObject delivery) {
        LocalDateTime requested = requestedTime(obj("deliveryInfo", delivery));
        if (requested != null) return requested;
        JsonArray areas = st.areas();
        double minutes = areas.size() == 0 ? 0 : num(areas.get(0).getAsJsonObject(), "maxDeliveryTimeInMinutes");
        for (JsonElement a : areas)
            if (str(a.getAsJsonObject(), "deliveryAreaId").equals(str(delivery, "deliveryArea"))) minutes = num(a.getAsJsonObject(), "maxDeliveryTimeInMinutes");
        return LocalDateTime.now().withNano(0).plusMinutes((long) minutes);
    }

    private static void deliveryStatus(Purchase x, String status) {
        JsonObject gateway = child(child(x.json, "deliveryInfo"), "deliveryGatewayInfo");
        if (gateway != null) gateway.addProperty("deliveryStatus", status);
    }

    /** The requested pickup or delivery time of an order ("-" or empty when the app sends none). */
    private static LocalDateTime requestedTime(JsonObject json) {
        String t = str(child(json, "collectionInfo"), "requestedCollectionTime");
        if (blank(t)) t = str(child(json, "deliveryInfo"), "requestedDeliveryTime");
        try {
            return blank(t) || t.length() < 19 ? null : LocalDateTime.parse(t.substring(0, 19), MerchantServer.DATE);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** True when the throttling window holding this time already has its maximum of orders. */
    private boolean full(Store st, LocalDateTime at) {
        for (JsonElement e : list(st.info(), "orderThrottlingEnabledTime")) {
            String day = str(e.getAsJsonObject(), "dayOfWeek");
            if (!"EVERYDAY".equalsIgnoreCase(day) && !at.getDayOfWeek().name().equalsIgnoreCase(day)) continue;
            for (JsonElement w : list(e.getAsJsonObject(), "orderThrottlingTimeDataList")) {
                JsonObject window = w.getAsJsonObject();
                LocalDateTime start = at.toLocalDate().atTime(LocalTime.parse(str(window, "startTime")));
                LocalDateTime end = at.toLocalDate().atTime(LocalTime.parse(str(window, "endTime")));
                long minutes = Math.max(1, (long) num(window, "frequencyPeriodMins"));
                if (at.isBefore(start) || !at.isBefore(end)) continue;
                LocalDateTime slot = start.plusMinutes(java.time.Duration.between(start, at).toMinutes() / minutes * minutes);
                int taken = 0;
                for (Purchase x : purchases.values()) {
                    LocalDateTime t = requestedTime(x.json);
                    if (x.store.equals(st.id()) && x.confirmed && t != null && !t.isBefore(slot) && t.isBefore(slot.plusMinutes(minutes))) taken++;
                }
                if (taken >= num(window, "maxAllowedOrders")) return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ promo codes

    private Object reservePromo(Call c) {
        User u = c.user();
        Store st = s.catalogue.store(c.p("id"));
        JsonObject b = c.body();
        if (!bool(st.info(), "promoCodeEnabled", false)) throw new Fail(400, "EAP0106", "Promo codes are not available in this store");
        String code = String.valueOf(str(b, "promoCode")).trim().toUpperCase();
        JsonObject promo = promos.get(code);
        if (promo == null) throw new Fail(404, "EAP0103", "Invalid promo code");
        String now = MerchantServer.now();
        if (now.compareTo(str(promo, "startDate")) < 0) throw new Fail(400, "EAP0105", "The promo code has not started");
        if (now.compareTo(str(promo, "endDate")) > 0) throw new Fail(400, "EAP0104", "The promo code has expired");
        if (bool(promo, "oncePerUser", false) && promoUsers.getOrDefault(code, Set.of()).contains(u.id))
            throw new Fail(400, "EAP0101", "The promo code was already used");
        double amount = num(b, "amount");
        if (amount < num(promo, "minimumOrderAmount")) throw new Fail(400, "EAP0112", "The order is below the promo code's minimum");
        double reduction = reduction(promo, amount, list(b, "lineItems"), "quantity");
        if (reduction <= 0) throw new Fail(400, "EAP0107", "No item in the order is eligible for the promo code");
        Reservation r = new Reservation(u, st.id(), promo);
        reservations.put(r.id, r);
        return obj("transactionId", r.id, "promoTitle", str(promo, "title"), "promoDescription", str(promo, "description"),
                "initialAmount", money(amount), "reductionAmount", money(reduction), "reductionPercentage", money(num(promo, "percentage")),
                "finalAmount", money(amount - reduction));
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    // ------------------------------------------------------------------ payments

    /** Opens a payment page for the purchase; the page hands back to the completion URL the app watches for. */
    private Object initPayment(Call c) {
        User u = c.user();
        Purchase x = own(c, u);
        String gateway = c.p("gateway");
        if (!s.catalogue.store(x.store).offers(gateway)) throw new Fail(400, "E6021", gateway + " is not offered by this store");
        if (x.paid) throw new Fail(400, "E6012", "The purchase is already paid");
        JsonObject b = c.body();
        double total = num(x.json, "totalAmount"), amount = b.has("amount") ? num(b, "amount") : total;
        if (Math.abs(amount - total) > 0.005) throw new Fail(400, "E6013", "The amount does not match the purchase total " + total);
        String path = "/business/" + s.catalogue.appId + "/purchases/" + x.trx + "/payments/" + gateway;
        String complete = switch (gateway) {
            case "jalrivik-pgw" -> str(b, "redirectUrl");
            case "creditcall" -> s.base + path + "/validate";
            default -> s.base + path + "/complete";
        };
        if (blank(complete)) throw new Fail(400, "E10001", "redirectUrl is missing");
        PaySession session = new PaySession(x, gateway, complete, amount);
        sessions.put(session.id, session);
        return obj("paymentUrl", s.base + "/pgw/pay/" + session.id);
    }

    /** The completion call after the payment page: settles the purchase if its page payment went through. */
    private Object complete(Call c, String gateway) {
        User u = c.user();
        Purchase x = own(c, u);
        PaySession last = null;
        for (PaySession session : sessions.values())
            if (session.purchase == x && session.gateway.equals(gateway)) last = session;
        if (last != null && c.q("reqid") != null && !last.id.equals(c.q("reqid"))) throw new Fail(400, "E6023", "Unknown payment request");
        if (!x.paid && (last == null || !"AUTHORIZED".equals(last.status))) throw new Fail(400, "E6022", "The payment was not completed");
        if (!x.paid) pay(x, last.card);
        return obj("businessId", x.store, "transactionId", x.trx, "payerId", u.id, "links", new JsonArray());
    }

    /** A card as CardOnFileItem (without an id until it is saved). */
    JsonObject card(String number, String expiry, String gateway) {
        return obj("maskedCardNumber", "**** **** **** " + number.substring(number.length() - 4), "expirationDate", expiry,
                "processor", number.startsWith("4") ? "VISA" : number.startsWith("5") ? "MASTERCARD" : "CARD",
                "processorLogoUrl", s.base + "/images/" + (number.startsWith("4") ? "visa" : "card") + ".png", "gatewayProviderId", gateway);
    }

    /** MM/YY, expired after the end of that month. */
    static boolean expired(String expiry) {
        try {
            String[] parts = expiry.split("/");
            LocalDate end = LocalDate.of(2000 + Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[0].trim()), 1).plusMonths(1);
            return !LocalDate.now().isBefore(end);
        } catch (RuntimeException e) {
            return true;
        }
    }
}
