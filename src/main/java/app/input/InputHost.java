package app.input;

/**
 * Where an app.ui3.InputWatcher saves what is typed: the form's binding, which holds the user view
 * model, and the field (2 username, 3 password, 4 uuid).
 */
public final class InputHost {
    public final Object target;
    public final int type;

    /**
     * Both values are stored as given. The type is not range-checked here.
     */
    public InputHost(Object target, int type) {
        this.target = target;
        this.type = type;
    }
}
