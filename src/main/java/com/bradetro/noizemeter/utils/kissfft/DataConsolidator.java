package com.bradetro.noizemeter.utils.kissfft;

/**
 * Gathers analysed data for Calculate, which only declares a field of this type and never uses it.
 */
public class DataConsolidator {
}
