// Stand-in for a class of the analytics SDK (com.b.a.a.b), which can't be had here:
// com.b.a.a.c only keeps a reference to it.
package com.b.a.a;

public class b {
}
