/*
 * Supplies a transition that does nothing: transition always returns false, and the nested factory
 * returns the one shared NONE instance whatever data source or flag it is given, so a single
 * object serves every type.
 */
package app.filter;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.transition.TransitionFactory;

public class NoneMatcher<R> implements Transition<R> {

  public static final NoneMatcher<?> NONE = new NoneMatcher<>();
  public static final TransitionFactory<?> NONE_FACTORY = new NoneMatcherFactory<>();

  @SuppressWarnings("unchecked")
  public static <T> TransitionFactory<T> factory() {
    // The unchecked cast holds because neither class uses its type parameter.
    return (TransitionFactory<T>) NONE_FACTORY;
  }

  @Override
  public boolean transition(Object record, Transition.ViewAdapter provider) {
    return false;
  }

  public static class NoneMatcherFactory<S> implements TransitionFactory<S> {
    @Override
    public Transition<S> build(DataSource filter, boolean defaultDescriptionMatches) {
      //noinspection unchecked
      return (Transition<S>) NONE;
    }
  }
}
