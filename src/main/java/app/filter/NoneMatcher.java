package app.filter;

/**
 * Matcher that rejects every record.
 */
public class NoneMatcher<R> implements Matcher<R> {

  public static final NoneMatcher<?> NONE = new NoneMatcher<>();
  public static final MatcherFactory<?> NONE_FACTORY = new NoneMatcherFactory<>();

  /**
   * The cast is unchecked. One shared factory serves every type argument, because matches never
   * reads the record.
   */
  @SuppressWarnings("unchecked")
  public static <T> MatcherFactory<T> factory() {
    return (MatcherFactory<T>) NONE_FACTORY;
  }

  @Override
  public boolean matches(Object record, Matcher.Provider provider) {
    return false;
  }

  public static class NoneMatcherFactory<S> implements MatcherFactory<S> {
    @Override
    public Matcher<S> createMatcher(app.data.DataOrigin filter, boolean defaultDescriptionMatches) {
      //noinspection unchecked
      return (Matcher<S>) NONE;
    }
  }
}
