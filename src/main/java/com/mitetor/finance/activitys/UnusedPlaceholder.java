/*
 * Empty package-private class declaring no fields, constructors or methods.
 */
package com.mitetor.finance.activitys;

class UnusedPlaceholder {
}
