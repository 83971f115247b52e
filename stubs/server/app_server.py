#!/usr/bin/env python3
"""Small working replacement for the app's server (app-server.example), which can't be had here.

POST /SMS/json_sms.php answers {"categories_sms": [{"msg": ...}, ...]} with the messages of the
posted categoryName, read from messages.json beside this file (an empty list for a category it
lacks). POST /gcm_server_php/register.php records the posted regId, name and email and prints them.

The app keeps its URLs: start the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT and
its requests for app-server.example come here, with the full address in the request line.

    python3 stubs/server/app_server.py [PORT]     (PORT defaults to 8089)
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

MESSAGES = os.path.join(os.path.dirname(os.path.abspath(__file__)), "messages.json")
registrations = []


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        length = int(self.headers.get("Content-Length") or 0)
        form = {k: v[0] for k, v in parse_qs(self.rfile.read(length).decode("utf-8")).items()}
        path = urlsplit(self.path).path
        if path == "/SMS/json_sms.php":
            with open(MESSAGES, encoding="utf-8") as f:
                messages = json.load(f).get(form.get("categoryName", ""), [])
            self.answer({"categories_sms": [{"msg": m} for m in messages]})
        elif path == "/gcm_server_php/register.php":
            entry = {k: form.get(k, "") for k in ("regId", "name", "email")}
            registrations.append(entry)
            print("registration %d: regId=%s name=%s email=%s" % (len(registrations), entry["regId"],
                  entry["name"], entry["email"]), flush=True)
            self.answer({"success": 1})
        else:
            self.send_error(404)

    def answer(self, body):
        data = json.dumps(body).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8089
    print("app server replacement on 127.0.0.1:%d" % port, flush=True)
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
