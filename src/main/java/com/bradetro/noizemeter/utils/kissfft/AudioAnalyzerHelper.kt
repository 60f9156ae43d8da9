package com.bradetro.noizemeter.utils.kissfft

class AudioAnalyzerHelper
