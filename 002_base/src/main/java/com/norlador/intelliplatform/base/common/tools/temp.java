/*
 * Package-private class with two mutable static fields, visible only within this package.
 */
package com.norlador.intelliplatform.base.common.tools;

class temp {
    static int iLength = 0;
    static String ch = "";

}
