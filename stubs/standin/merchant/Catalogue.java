// Stands in for the merchant's REST server: the business, its stores and their catalogues, read from merchant-data.json.
package standin.merchant;

import static standin.merchant.MerchantServer.bool;
import static standin.merchant.MerchantServer.child;
import static standin.merchant.MerchantServer.list;
import static standin.merchant.MerchantServer.num;
import static standin.merchant.MerchantServer.obj;
import static standin.merchant.MerchantServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.merchant.MerchantServer.Call;
import standin.merchant.MerchantServer.Fail;

/** Business and store settings, catalogue JSON for the app's Realm cache, and the price lookups that bills use. */
final class Catalogue {
    /** A store: its BusinessInfo, its server-side charges and its catalogue (products and bundles by id). */
    record Store(String id, JsonObject info, JsonObject charges, JsonObject catalogue,
                 Map<String, JsonObject> products, Map<String, JsonObject> bundles) {
        double percent(String key) {
            return num(info, key);
        }

        boolean taxInclusive() {
            return bool(child(info, "storeFrontConfigurations"), "showTaxInclusiveProductPrices", false);
        }

        JsonArray areas() {
            return list(child(info, "deliverySettings"), "deliverySupportedAreas");
        }

        boolean offers(String paymentProvider) {
            for (JsonElement p : list(info, "paymentProviders"))
                if (paymentProvider.equals(str(p.getAsJsonObject(), "paymentProvider"))) return true;
            return false;
        }
    }

    final JsonObject business;
    final String appId;
    final Map<String, Store> stores = new LinkedHashMap<>();

    Catalogue(MerchantServer s, JsonObject data) {
        business = data.getAsJsonObject("business");
        appId = str(business, "businessId");
        Map<String, JsonObject> raw = new LinkedHashMap<>();
        for (JsonElement e : list(data, "stores")) raw.put(str(child(e.getAsJsonObject(), "info"), "businessId"), e.getAsJsonObject());
        raw.forEach((id, st) -> {
            JsonObject cat = st.has("catalogueOf") ? raw.get(str(st, "catalogueOf")).getAsJsonObject("catalogue") : st.getAsJsonObject("catalogue");
            Map<String, JsonObject> products = new LinkedHashMap<>(), bundles = new LinkedHashMap<>();
            for (JsonElement p : list(cat, "products")) products.put(str(p.getAsJsonObject(), "productId"), p.getAsJsonObject());
            for (JsonElement b : list(cat, "productBundles")) bundles.put(str(b.getAsJsonObject(), "bundleId"), b.getAsJsonObject());
            stores.put(id, new Store(id, st.getAsJsonObject("info"), st, cat, products, bundles));
        });

        // The stores route ignores the {id} path segment and always lists every store in the data,
        // whichever business the path names.
        s.on("GET", "/business/{id}/stores/details", c -> storesResponse(c.userOrNull()));
        s.on("POST", "/business/{id}/stores/{store}/preferred", c -> {
            Accounts.User u = c.user();
            u.preferredStore = store(c.p("store")).id();
            return storesResponse(u);
        });
        s.on("GET", "/business/{id}/details", c -> c.p("id").equals(appId) ? switches(business) : info(store(c.p("id"))));
        s.on("GET", "/business/{id}/categories/full", this::categoriesFull);
        s.on("GET", "/business/{id}/products/{product}", c -> {
            Store st = store(c.p("id"));
            return productDetail(product(st, c.p("product")));
        });
    }

    Store store(String id) {
        Store st = stores.get(id);
        if (st == null) throw new Fail(404, "E2101", "No store " + id);
        return st;
    }

    /** Paths name either the app (the parent business) or one of its stores. */
    void requireBusiness(String id) {
        if (!appId.equals(id) && !stores.containsKey(id)) throw new Fail(404, "E2101", "No business " + id);
    }

    private JsonObject storesResponse(Accounts.User u) {
        List<JsonObject> summaries = new ArrayList<>();
        stores.values().forEach(st -> summaries.add(info(st)));
        Store preferred = u == null || u.preferredStore == null ? null : stores.get(u.preferredStore);
        return obj("businessSummary", switches(business), "preferredBusiness", preferred == null ? null : info(preferred),
                "storedSummaries", summaries);
    }

    /** The store's BusinessInfo; the top-level area list repeats the delivery settings' list, as the app reads both. */
    JsonObject info(Store st) {
        JsonObject o = switches(st.info());
        if (!o.has("deliverySupportedAreas")) o.add("deliverySupportedAreas", st.areas());
        return o;
    }

    /** A copy of the business's or a store's info with the starter's and sign-up's switches that system properties set. */
    private static JsonObject switches(JsonObject info) {
        JsonObject o = info.deepCopy();
        for (String key : new String[]{"autoConsumerAccountCreationEnabled", "consumerMsisdnVerificationEnabled", "consumerEmailVerificationEnabled"}) {
            String value = System.getProperty("standin.merchant." + key);
            if (!MerchantServer.blank(value)) o.addProperty(key, Boolean.parseBoolean(value));
        }
        return o;
    }

    // ------------------------------------------------------------------ catalogue

    /** The whole catalogue as BusinessCategoryAll; 204 when the app's If-Modified-Since is the current sync date. */
    private Object categoriesFull(Call c) {
        Store st = store(c.p("id"));
        String sync = str(st.catalogue(), "lastSyncDate");
        if (sync.equals(c.header("If-Modified-Since"))) return null;
        JsonArray categories = new JsonArray();
        for (JsonElement e : list(st.catalogue(), "categories")) {
            JsonObject cat = e.getAsJsonObject().deepCopy();
            JsonArray products = new JsonArray();
            for (JsonObject p : st.products().values())
                if (list(p, "categories").contains(cat.get("categoryId")))
                    products.add(obj("product", product(p), "productSummary", summary(st, p)));
            // Every category is marked active for kiosk and order-ahead here, overwriting any
            // value the data gives.
            cat.addProperty("activeForKiosk", true);
            cat.addProperty("activeForOrderAhead", true);
            cat.addProperty("itemsCount", products.size());
            if (!cat.has("links")) cat.add("links", new JsonArray());
            categories.add(obj("category", cat, "productsFullDetails", products));
        }
        return obj("lastSyncDate", sync, "categories", categories, "productBundles", list(st.catalogue(), "productBundles"));
    }

    private static JsonObject product(JsonObject p) {
        JsonObject o = p.deepCopy();
        o.remove("categories");
        o.remove("tags");
        if (!o.has("thumbImages")) o.add("thumbImages", list(p, "images"));
        if (!o.has("additionalInfo")) o.add("additionalInfo", new JsonArray());
        if (!o.has("addOns")) o.add("addOns", new JsonArray());
        o.addProperty("taxPercentage", num(p, "taxPercentage"));
        o.addProperty("activeForOrderAhead", active(p));
        return o;
    }

    private JsonObject summary(Store st, JsonObject p) {
        double low = Double.MAX_VALUE, high = 0;
        JsonObject promo = null;
        for (JsonElement t : variantTypes(p)) {
            double price = price(t.getAsJsonObject());
            low = Math.min(low, price);
            high = Math.max(high, price);
            if (promo == null) promo = child(t.getAsJsonObject(), "promotionalPrice");
        }
        String image = list(p, "images").size() > 0 ? list(p, "images").get(0).getAsString() : null;
        return obj("productId", str(p, "productId"), "name", str(p, "name"), "description", str(p, "description"),
                "image", image, "thumbImage", image, "ratings", num(p, "rating"), "comments", (int) num(p, "comments"),
                "taxPercentage", taxRate(st, p), "categories", list(p, "categories"), "tags", list(p, "tags"),
                "links", new JsonArray(), "promotionalPrice", promo,
                "price", obj("lowest", low, "highest", high, "currency", info(st).get("currency")));
    }

    /** ProductDetailResponse: the plain (non-Realm) view of a product, also used inside stamp campaigns. */
    JsonObject productDetail(JsonObject p) {
        JsonArray info = new JsonArray();
        for (JsonElement e : list(p, "additionalInfo")) info.add(obj(str(e.getAsJsonObject(), "name"), str(e.getAsJsonObject(), "description")));
        // Every product is reported as deliverable, with no field of the data consulted for it.
        return obj("productId", str(p, "productId"), "name", str(p, "name"), "description", str(p, "description"),
                "images", list(p, "images"), "categories", list(p, "categories"), "tags", list(p, "tags"),
                "comments", (int) num(p, "comments"), "rating", num(p, "rating"), "deliverable", true,
                "additionalInfo", info, "addOns", list(p, "addOns"), "variants", p.get("variants"));
    }

    // ------------------------------------------------------------------ prices

    static boolean active(JsonObject p) {
        return bool(p, "activeForOrderAhead", true);
    }

    JsonObject product(Store st, String productId) {
        JsonObject p = productId == null ? null : st.products().get(productId);
        if (p == null) throw new Fail(404, "E3001", "No product " + productId).item(productId, "PRODUCT_NOT_FOUND");
        return p;
    }

    static JsonArray variantTypes(JsonObject p) {
        return list(child(p, "variants"), "types");
    }

    static JsonObject variantType(JsonObject p, String sku) {
        for (JsonElement t : variantTypes(p)) if (t.getAsJsonObject().get("sku").getAsString().equals(sku)) return t.getAsJsonObject();
        throw new Fail(400, "E3002", "No variant " + sku + " of " + str(p, "productId")).item(str(p, "productId"), "PRODUCT_NOT_FOUND");
    }

    /** The add-on sub-type with this sku, as {addOnName, addOnTypeName, addOnSubTypeName, addOnSubTypeId, addOnPrice}. */
    static JsonObject addOn(JsonObject p, String sku) {
        for (JsonElement a : list(p, "addOns"))
            for (JsonElement t : list(a.getAsJsonObject(), "types"))
                for (JsonElement s : list(t.getAsJsonObject(), "subTypes"))
                    if (sku.equals(str(s.getAsJsonObject(), "sku")))
                        return obj("addOnName", str(a.getAsJsonObject(), "name"), "addOnTypeName", str(t.getAsJsonObject(), "name"),
                                "addOnSubTypeName", str(s.getAsJsonObject(), "name"), "addOnSubTypeId", sku,
                                "addOnPrice", num(child(s.getAsJsonObject(), "price"), "amount"));
        throw new Fail(400, "E3003", "No add-on " + sku + " on " + str(p, "productId")).item(str(p, "productId"), "PRODUCT_NOT_FOUND");
    }

    /** The variant's price, or its promotional price while the promotion runs. */
    static double price(JsonObject variantType) {
        JsonObject promo = child(variantType, "promotionalPrice");
        if (promo != null) {
            String now = MerchantServer.now();
            if (now.compareTo(str(promo, "startDate")) >= 0 && now.compareTo(str(promo, "expiryDate")) <= 0) return num(promo, "amount");
        }
        return num(child(variantType, "price"), "amount");
    }

    /** A product's own tax rate, else the store's. */
    static double taxRate(Store st, JsonObject p) {
        double own = num(p, "taxPercentage");
        return own > 0 ? own : st.percent("taxPercentage");
    }
}
