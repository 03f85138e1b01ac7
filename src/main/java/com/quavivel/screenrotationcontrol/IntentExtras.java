package com.quavivel.screenrotationcontrol;

/**
 * Handed to Control_service.bindNotificationButtons with each layout; it holds nothing.
 */
class IntentExtras {
}
