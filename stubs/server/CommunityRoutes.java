package server;

/** The stand-in's paths for study centre and community. */
class CommunityRoutes {
    static void register(ApiServer s) {
    }
}
