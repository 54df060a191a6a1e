package androidx.databinding;

/**
 * The data binding compiler normally generates this interface; ViewDataBinding needs it, and no
 * binding adapter here is an instance method, so it stays empty.
 */
public interface DataBindingComponent {
}
