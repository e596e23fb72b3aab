package com.cysator.easypanel;

/**
 * Declares no members; it only types FolderDialog's callback field.
 */
interface Marker {

}
