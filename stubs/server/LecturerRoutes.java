package server;

/** The stand-in's paths for the lecturer module, part 1: certification, workspace, questions. */
class LecturerRoutes {
    static void register(ApiServer s) {
    }
}
