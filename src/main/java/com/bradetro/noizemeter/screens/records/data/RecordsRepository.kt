/*
 * Declares an empty repository interface for the records screen, with no members.
 */
package com.bradetro.noizemeter.screens.records.data

interface RecordsRepository
