package server;

/** The stand-in's paths for the lecturer module, part 2: settings, income, students, messages, withdrawing. */
class LecturerAccountRoutes {
    static void register(ApiServer s) {
    }
}
