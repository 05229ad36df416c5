#!/usr/bin/env python3
"""Stand-in for the app's API server, which can't be had here.

It loads users and certificates from data.json and serves the certificates' PDFs from pdf/, both in
the data folder (this folder by default), and answers the app's calls from the request and that
data: login, password reset, sign-up, certificate lookup and PDF download. Tokens and signed-up users
live in memory. A certificate's hash is the SHA-256 of its PDF's bytes and its updated_at is the
PDF's modification time, so replacing a PDF changes both.

    python3 stubs/api-server/server.py [--host 127.0.0.1] [--port 18080] [--data DIR]
"""
import argparse
import datetime
import hashlib
import json
import os
import re
import secrets
import threading
import time
import urllib.parse
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

USER_KEYS = ("id", "name", "surname", "user_type", "ragione_sociale", "birthday_date", "state",
             "competition_type", "email", "language")
EMAIL = re.compile(r"^[^@\s]+@[^@\s]+\.[^@\s]+$")
LOOKUP_KEYS = ("matricola", "uid_nfc", "ologramma_1")
TOKEN_LIFE_MS = 3600 * 1000


class Store:
    def __init__(self, folder):
        self.folder = folder
        with open(os.path.join(folder, "data.json"), encoding="utf-8") as f:
            data = json.load(f)
        self.users = data["users"]
        self.certificates = data["certificates"]
        self.tokens = {}
        self.lock = threading.Lock()

    def user_by_email(self, email):
        return next((u for u in self.users if u["email"].lower() == email.lower()), None)

    def pdf_path(self, name):
        return os.path.join(self.folder, "pdf", os.path.basename(name))


def stamp(seconds):
    return datetime.datetime.fromtimestamp(seconds).strftime("%Y-%m-%d %H:%M:%S")


def user_json(user):
    body = {key: user.get(key) for key in USER_KEYS}
    active = user["status"] == "active"
    body.update(api_token=None, active="1" if active else "0",
                email_verified_at=user.get("created_at", "2020-01-01 00:00:00") if active else None,
                created_at=user.get("created_at", "2020-01-01 00:00:00"),
                updated_at=user.get("created_at", "2020-01-01 00:00:00"))
    return body


class Handler(BaseHTTPRequestHandler):
    store = None

    def answer(self, status, body=None, content=None, content_type="application/json"):
        data = content if content is not None else json.dumps(body if body is not None else {}).encode()
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def read_body(self):
        return self.rfile.read(int(self.headers.get("Content-Length") or 0)).decode("utf-8")

    def form(self):
        fields = urllib.parse.parse_qs(self.read_body())
        return {key: values[0] for key, values in fields.items()}

    def do_POST(self):
        routes = {"/api/login": self.login, "/api/password/forgot": self.forgot,
                  "/api/signup": self.signup, "/api/certificate": self.certificate}
        route = routes.get(urllib.parse.urlparse(self.path).path)
        if route is None:
            self.answer(404, {"message": "not found"})
        else:
            with self.store.lock:
                route()

    def do_GET(self):
        path = urllib.parse.urlparse(self.path).path
        if not path.startswith("/pdf/"):
            return self.answer(404, {"message": "not found"})
        file = self.store.pdf_path(urllib.parse.unquote(path[len("/pdf/"):]))
        if not os.path.isfile(file):
            return self.answer(404, {"message": "not found"})
        with open(file, "rb") as f:
            self.answer(200, content=f.read(), content_type="application/pdf")

    def login(self):
        form = self.form()
        user = self.store.user_by_email(form.get("email", ""))
        if user is None:
            return self.answer(401, {"status_code": 1})
        if user["status"] == "not_activated":
            return self.answer(401, {"status_code": 2})
        if user["status"] == "deactivated":
            return self.answer(401, {"status_code": 3})
        if user["password"] != form.get("password"):
            return self.answer(401, {"status_code": 4})
        token = secrets.token_hex(20)
        self.store.tokens[token] = user["id"]
        self.answer(200, {"user": user_json(user),
                          "token": {"access_token": token, "token_type": "Bearer",
                                    "expires_in": int(time.time() * 1000) + TOKEN_LIFE_MS}})

    def forgot(self):
        email = self.form().get("email", "")
        if not EMAIL.match(email):
            return self.answer(422, {"message": "The email must be a valid email address."})
        user = self.store.user_by_email(email)
        if user is None:
            return self.answer(401, {"status_code": 2})
        if user["status"] == "not_activated":
            return self.answer(401, {"status_code": 1})
        if user["status"] == "deactivated":
            return self.answer(401, {"status_code": 3})
        self.answer(200, {"message": "We have emailed your password reset link."})

    def signup(self):
        try:
            form = json.loads(self.read_body())["user"]
        except (ValueError, KeyError, TypeError):
            return self.answer(422, {"message": "The user is missing."})
        if not EMAIL.match(form.get("email") or "") or not form.get("password"):
            return self.answer(422, {"message": "The email and the password are required."})
        if self.store.user_by_email(form["email"]) is not None:
            return self.answer(401, {"status_code": 1})
        user = {key: form.get(key) for key in USER_KEYS if key != "id"}
        user.update(id=max(u["id"] for u in self.store.users) + 1, password=form["password"],
                    status="not_activated", created_at=stamp(time.time()))
        self.store.users.append(user)
        self.answer(200, {"user": user_json(user)})

    def certificate(self):
        authorization = self.headers.get("Authorization", "")
        if not authorization.startswith("Bearer ") or authorization[len("Bearer "):] not in self.store.tokens:
            return self.answer(401, {"status_code": 1})
        try:
            query = json.loads(self.read_body())["certificato"]
        except (ValueError, KeyError, TypeError):
            return self.answer(422, {"message": "The certificate code is missing."})
        for key in LOOKUP_KEYS:
            code = query.get(key) if isinstance(query, dict) else None
            if code:
                found = next((c for c in self.store.certificates if c[key] == code), None)
                if found is not None:
                    return self.answer(200, self.certificate_json(found))
        self.answer(404, {"message": "Certificate not found"})

    def certificate_json(self, certificate):
        file = self.store.pdf_path(certificate["pdf_name"])
        with open(file, "rb") as f:
            digest = hashlib.sha256(f.read()).hexdigest()
        body = {key: value for key, value in certificate.items()}
        body.update(hash=digest, updated_at=stamp(os.path.getmtime(file)),
                    pdf_url="http://%s/pdf/%s" % (self.headers.get("Host"), certificate["pdf_name"]))
        return body

    def log_message(self, format, *args):
        pass


def main():
    parser = argparse.ArgumentParser(description="Stand-in for the app's API server")
    parser.add_argument("--host", default="127.0.0.1")
    parser.add_argument("--port", type=int, default=18080)
    parser.add_argument("--data", default=os.path.dirname(os.path.abspath(__file__)))
    args = parser.parse_args()
    Handler.store = Store(args.data)
    server = ThreadingHTTPServer((args.host, args.port), Handler)
    print("API stand-in on http://%s:%d/" % (args.host, args.port), flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
