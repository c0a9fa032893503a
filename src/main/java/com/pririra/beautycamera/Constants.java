/*
 * An empty final class that declares no members.
 */
package com.pririra.beautycamera;

public final class Constants {
}
