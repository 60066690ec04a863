package com.valvito.app.core.model;

import kotlinx.serialization.KSerializer;

import app.study2.CnCharSerializer;

public final class CnChar$Companion {
    /**
     * Returns the shared serializer instance for CnChar.
     */
    public final KSerializer serializer() {
        return CnCharSerializer.INSTANCE;
    }
}
