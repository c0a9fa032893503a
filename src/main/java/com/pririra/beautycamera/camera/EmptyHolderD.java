/*
 * Package-private class that declares no fields or methods at all.
 */
package com.pririra.beautycamera.camera;

class EmptyHolderD
{
}
