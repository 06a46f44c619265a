/*
 * Declares an empty final class with no fields or methods.
 */
package com.sk.reminder;

public final class ReminderApp {
}
