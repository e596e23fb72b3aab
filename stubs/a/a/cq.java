// Stand-in for a base class of the analytics SDK (a.a.cq), which can't be had here:
// only what com.b.a.a.c uses, so that it compiles.
package a.a;

import org.json.JSONObject;

public abstract class cq {
    protected String d;

    public abstract JSONObject a();

    public abstract String b();
}
