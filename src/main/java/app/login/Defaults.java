package app.login;

import app.forms.ServiceFactory;
import app.feed.b3_2;

public abstract class Defaults {
    public static final b3_2 defaultValue;

    static {
        // Created once at class initialisation and shared by every reader of defaultValue.
        ServiceFactory serviceFactory = new ServiceFactory(23);
        defaultValue = new b3_2(serviceFactory);
    }
}
