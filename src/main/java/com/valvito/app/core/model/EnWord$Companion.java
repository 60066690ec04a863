package com.valvito.app.core.model;

import kotlinx.serialization.KSerializer;

import app.study2.EnWordSerializer;

public final class EnWord$Companion {
    /**
     * Returns the shared serializer instance for EnWord.
     */
    public final KSerializer serializer() {
        return EnWordSerializer.INSTANCE;
    }
}
