package android.support.annotation;

/**
 * Stand-in for the support library's annotation, which these machines can't fetch.
 */
public @interface Nullable {
}
