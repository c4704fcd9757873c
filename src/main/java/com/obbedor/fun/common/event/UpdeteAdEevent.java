/*
 * Empty event class with no fields; receivers can only distinguish it by its type.
 */
package com.obbedor.fun.common.event;

public class UpdeteAdEevent {
}
