/*
 * Builds one of three objects from five supplied providers, with the constructor chosen by the id
 * fixed at construction. Each call to get() asks the providers for their values and builds a new
 * object.
 */
package transport;

import java.util.concurrent.Executor;

public final class SwitchingProvider implements n4.b_2 {
  public final int id;
  public final m9.a_2 firstProvider;
  public final m9.a_2 secondProvider;
  public final m9.a_2 thirdProvider;
  public final m9.a_2 fourthProvider;
  public final m9.a_2 fifthProvider;

  public SwitchingProvider(
      m9.a_2 firstProvider,
      m9.a_2 secondProvider,
      n4.b_2 thirdProvider,
      m9.a_2 fourthProvider,
      m9.a_2 fifthProvider,
      int id) {
    this.id = id;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
    this.fifthProvider = fifthProvider;
  }

  @Override
  public final Object get() {
    // Id 0 yields a TransportRuntime, 1 yields a p4.c_2, and every other id, negative ones
    // included, falls to the default branch.
    switch (id) {
      case 0:
        {
          // Each value is cast to the type its constructor slot needs, so a provider supplying
          // another type throws ClassCastException here.
          return new TransportRuntime(
              (t4.a_2) firstProvider.get(),
              (t4.a_2) secondProvider.get(),
              (p4.d_2) thirdProvider.get(),
              (q4.j_2) fourthProvider.get(),
              (q4.l_2) fifthProvider.get());
        }
      case 1:
        {
          return new p4.c_2(
              (Executor) firstProvider.get(),
              (m4.g_2) secondProvider.get(),
              (q4.m_2) thirdProvider.get(),
              (r4.d_2) fourthProvider.get(),
              (s4.c_2) fifthProvider.get());
        }
      default:
        {
          // Unlike the other branches, the fifth argument is the provider itself rather than a
          // value taken from it.
          return new r4.n_2(
              (t4.a_2) firstProvider.get(),
              (t4.a_2) secondProvider.get(),
              (r4.a_2) thirdProvider.get(),
              (r4.q_2) fourthProvider.get(),
              fifthProvider);
        }
    }
  }
}
