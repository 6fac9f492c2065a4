/*
 * Declares an empty class with no fields or methods.
 */
package com.ixnefen.psychology.model.base;

public class BaseType
{
}
