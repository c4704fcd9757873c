/*
 * Event type without fields; subscribers react to its class alone.
 */
package com.obbedor.fun.common.event;

public class UpdateDownloadManagerEvent {
}
