/*
 * Package-private class with no members and no behaviour.
 */
package com.pririra.beautycamera.ui;

class EmptyPlaceholder {

}
