/*
 * Declares an empty class named info that has no members.
 */
package com.ralrivel.lolteacher.function.correctots;

public class info {
}
