package com.galnodor.otalib.model;

/**
 * The device that OTACallback.onComplete reports; nothing reads a member of it yet.
 */
public class PhyDevice {
}
