/*
 * Declares no members; AppUtils keeps a static reference of this type.
 */
package com.cyrovan.infinityjewel;

public class Settings
{
}
