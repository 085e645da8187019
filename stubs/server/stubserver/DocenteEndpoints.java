// Replacement for the university's web services: the docente area's endpoints, answered from
// stubs/udi-data-docente.json (see UdiStubServer).
package stubserver;

class DocenteEndpoints {

    static void register(UdiStubServer s) {
    }
}
