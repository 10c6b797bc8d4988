/*
 * Realm-stored link made of a uri string and a rel string, with plain accessors; both are null
 * until set, and toString labels the object ApiLink.
 */
package io.jalrivik.basic.rest.domain.cache;

import io.realm.RealmObject;

public class ApiLinkCache extends RealmObject {
    private String uri;
    private String rel;
    public ApiLinkCache()  {
    }

    public String getRel() {
        return rel;
    }

    public String getUri() {
        return uri;
    }

    public void setRel(String rel) {
        this.rel = rel;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
    @Override
    public String toString() {
        return "ApiLink{" +
                "uri='" + uri + '\'' +
                ", rel='" + rel + '\'' +
                '}';
    }
}
