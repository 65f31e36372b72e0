package com.solvenor.application.hijri_calendar_and_converter.adapter;

// named by ItemHolder only; no list uses it
public class EventListAdapter
{
}
