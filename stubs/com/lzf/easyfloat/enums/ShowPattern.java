// Stand-in for the EasyFloat library (not served by Maven): when an app float is shown (this stand-in always shows it).
package com.lzf.easyfloat.enums;

public enum ShowPattern { ALL_TIME }
