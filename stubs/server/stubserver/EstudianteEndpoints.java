// Replacement for the university's web services: the estudiante area's endpoints, answered from
// stubs/udi-data-estudiante.json (see UdiStubServer).
package stubserver;

class EstudianteEndpoints {

    static void register(UdiStubServer s) {
    }
}
