// Stand-in for the Bukkit server API, not the real one: only what FutureStaffMode calls (see README).
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final List<RegisteredListener> handlers = new ArrayList<RegisteredListener>();

	/** Registers each @EventHandler method of the listener, kept in EventPriority order. */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		// Public methods only; Bukkit also takes private handlers.
		for (Method method : listener.getClass().getMethods()) {
			EventHandler annotation = method.getAnnotation(EventHandler.class);
			if (annotation != null) {
				handlers.add(new RegisteredListener(listener, method, annotation));
			}
		}
		handlers.sort(Comparator.comparing(handler -> handler.annotation.priority()));
	}

	/**
	 * Hands the event to every handler whose parameter type it is an instance of, skipping those
	 * marked ignoreCancelled once it is cancelled.
	 */
	public void callEvent(Event event) {
		for (RegisteredListener handler : handlers) {
			if (handler.method.getParameterTypes()[0].isInstance(event)
					&& !(handler.annotation.ignoreCancelled() && event.isCancelled())) {
				try {
					handler.method.invoke(handler.listener, event);
				} catch (InvocationTargetException e) {
					// Bukkit logs and continues; here one failure stops later handlers.
					throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName(), e.getCause());
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}

	private static final class RegisteredListener {
		final Listener listener;
		final Method method;
		final EventHandler annotation;

		RegisteredListener(Listener listener, Method method, EventHandler annotation) {
			this.listener = listener;
			this.method = method;
			this.annotation = annotation;
		}
	}
}
