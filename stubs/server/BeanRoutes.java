package server;

/** The stand-in's paths for beans, shop and tasks. */
class BeanRoutes {
    static void register(ApiServer s) {
    }
}
