/*
 * Declares an empty final class with no members.
 */
package com.jallelix.games.input;

public final class Empty {
}
