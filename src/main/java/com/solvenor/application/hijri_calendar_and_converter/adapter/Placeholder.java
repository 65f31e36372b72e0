/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.solvenor.application.hijri_calendar_and_converter.adapter;

class Placeholder
{
}
