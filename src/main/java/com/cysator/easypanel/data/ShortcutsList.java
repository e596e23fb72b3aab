/*
 * One static, mutable list shared by the whole process, null until it is filled.
 */
package com.cysator.easypanel.data;

import java.util.ArrayList;

/**
 * Holds the default function list. ShortcutConfig.loadConfig fills it once, the first time no
 * saved list can be read.
 */
public final class ShortcutsList {
    public static ArrayList<String> initEntryIds = null;
}
