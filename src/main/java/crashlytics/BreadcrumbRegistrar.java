package crashlytics;

import m6.p_2;

/**
 * Hook through which breadcrumb handlers are attached.
 */
public interface BreadcrumbRegistrar {

  /**
   * Registers a handler that receives breadcrumb events.
   *
   * @param breadcrumbHandler The handler to register.
   */
  void registerBreadcrumbHandler(p_2 breadcrumbHandler);
}
