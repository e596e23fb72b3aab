/*
 * Holds an owner b and a JSONObject given at construction; a() returns that JSON object and b()
 * returns the inherited d.
 */
package com.b.a.a;

import a.a.cq;

import org.json.JSONObject;

public final class c
    extends cq
{

    public c(b outer, JSONObject json)
    {
        super();
        a = outer;
        e = json;
    }

    @Override
    public final JSONObject a()
    {
        return e;
    }

    @Override
    public final String b()
    {
        return d;
    }

    final b a;
    private JSONObject e;
}
