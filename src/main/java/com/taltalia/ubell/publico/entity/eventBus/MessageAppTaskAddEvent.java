/*
 * An empty event class; the type alone is the message, since it holds no fields.
 */
package com.taltalia.ubell.publico.entity.eventBus;

public class MessageAppTaskAddEvent {
}
